/*
 * Serializable value object carrying a session id, password, key and display name. It is stamped
 * with its creation time so callers can check a fifty-second validity window.
 */
package com.didi.hummerx2.internal.drtc;

import java.io.Serializable;

public class RTCSessionParams implements Serializable {

    private long sessionId;
    private String password;
    private String key;
    private String displayName;
    /**
     * Not transient, so it survives serialization and a deserialized copy keeps its original
     * validity window.
     */
    private long createTime;
    /**
     * 1000 * 50 = 50,000 milliseconds.
     */
    public static final int EXPIRY_MILLIS = 1000 * 50;

    /**
     * Even the no-argument constructor stamps createTime, so an object filled later through
     * setters still expires 50 seconds after it was constructed.
     */
    public RTCSessionParams() {
        createTime = System.currentTimeMillis();
    }

    public RTCSessionParams(long sessionId, String password, String key, String displayName) {
        this.sessionId = sessionId;
        this.password = password;
        this.key = key;
        this.displayName = displayName;
        this.createTime = System.currentTimeMillis();
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getKey() {
        return key;
    }

    public String getPassword() {
        return password;
    }

    public long getSessionId() {
        return sessionId;
    }

    /**
     * 参数有效期50秒
     */
    public boolean isExpired() {
        // The comparison is strict, so the params are still valid at exactly 50,000 ms elapsed.
        // Example: created at t=1,000, they report expired from t=51,001. No setter resets
        // createTime, so changing fields never extends validity.
        return System.currentTimeMillis() - createTime > EXPIRY_MILLIS;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "RTCSessionParams{" +
                "sessionId=" + sessionId +
                ", password='" + password + '\'' +
                ", key='" + key + '\'' +
                ", displayName='" + displayName + '\'' +
                '}';
    }
}
