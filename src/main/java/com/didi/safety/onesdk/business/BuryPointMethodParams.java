/*
 * Holds the values of one report in public fields, each with a setter that returns the same
 * instance so calls chain, e.g. new BuryPointMethodParams().setCode(0).setMessage(msg). Fields
 * left unset keep Java defaults: 0 for code, voiceSwitch and both times, and null for message,
 * result and data.
 */
package com.didi.safety.onesdk.business;

import org.json.JSONObject;

/** The values of one init or upload report. */
public class BuryPointMethodParams {
    public int code;
    public String message;
    public JSONObject result;
    public JSONObject data;
    public int voiceSwitch;
    /**
     * Both times are stored as given; nothing here checks that endTime is not before startTime.
     */
    public long startTime;
    public long endTime;

    public BuryPointMethodParams setCode(int code) {
        this.code = code;
        return this;
    }

    public BuryPointMethodParams setMessage(String message) {
        this.message = message;
        return this;
    }

    public BuryPointMethodParams setResult(JSONObject result) {
        this.result = result;
        return this;
    }

    public BuryPointMethodParams setData(JSONObject data) {
        this.data = data;
        return this;
    }

    public BuryPointMethodParams setVoiceSwitch(int voiceSwitch) {
        this.voiceSwitch = voiceSwitch;
        return this;
    }

    public BuryPointMethodParams setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public BuryPointMethodParams setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }
}
