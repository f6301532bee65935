/*
 * Gson model of one assistant action response. The action_property field arrives as a raw string,
 * and each getter parses it into a different bean through ActionParser and returns a single field
 * from it. A getter returns null when the string is empty, when parsing yields null or when
 * parsing throws, so callers need to handle null. TTS texts, keep_listen and session info are
 * plain fields read directly. executResult has no @SerializedName and is set apart from the parsed
 * body.
 */
package com.didi.map.sdk.assistant.net.action;

import android.text.TextUtils;

import com.didi.map.sdk.assistant.action.ActionParser;
import com.didi.map.sdk.assistant.action.bean.BrightAction;
import com.didi.map.sdk.assistant.action.bean.ChatPurpose;
import com.didi.map.sdk.assistant.action.bean.MapScale;
import com.didi.map.sdk.assistant.action.bean.NaviBroadcastChangeAction;
import com.didi.map.sdk.assistant.action.bean.VolumeAction;
import com.didi.map.sdk.assistant.log.NaviAssistantLogger;
import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;

public class ActionResult extends HttpResultBase {
    /**
     * Bit flag with value 1.
     */
    public static final int FLAG_KEEP_LISTENER = 0x01;

    @SerializedName("session_id")
    public String sessionId;
    @SerializedName("action")
    public String action;
    /**
     * Kept as an unparsed string; it is parsed again on every getter call and the result is not
     * cached.
     */
    @SerializedName("action_property")
    public String action_Property;
    @SerializedName("action_succ_tts")
    public String actionSuccTts;
    @SerializedName("action_fail_tts")
    public String actionFailTts;
    @SerializedName("action_skip_tts")
    public String actionSkipTts;
    @SerializedName("keep_listen")
    public int keep_listen;
    @SerializedName("session_info")
    public String session_info;
    @SerializedName("keep_listen_tip")
    public String keepListenTip;

    public ActionExecResult executResult;

    /**
     * Reads the whole property string as a BrightAction and returns its brightAction field.
     */
    public String getBrightAction() {

        // Null or empty property short-circuits before any parse, so nothing is logged in that
        // case.
        if (TextUtils.isEmpty(action_Property)) return null;
        try {
            // The parser may return null, which is checked before the field is read.
            BrightAction brightAction = ActionParser.parserActionProperty(action_Property, BrightAction.class);
            if (brightAction != null) {
                return brightAction.brightAction;
            }
        } catch (Exception e) {
            // Any exception is swallowed after logging, so a malformed property looks the same to
            // callers as an absent one.
            NaviAssistantLogger.getInstance().log2sd("ActionResult", "error parse BrightAction");
        }
        return null;
    }

    /**
     * Same pattern with NaviBroadcastChangeAction, returning navBroadcastAction.
     */
    public String getNavBroadcastChangeAction() {
        if (TextUtils.isEmpty(action_Property)) return null;
        try {
            NaviBroadcastChangeAction navBroadcastChangeAction = ActionParser.parserActionProperty(action_Property, NaviBroadcastChangeAction.class);
            if (navBroadcastChangeAction != null) {
                return navBroadcastChangeAction.navBroadcastAction;
            }
        } catch (Exception e) {
            NaviAssistantLogger.getInstance().log2sd("ActionResult", "error parse NaviBroadcastChangeAction");
        }
        return null;
    }

    /**
     * Same pattern with ChatPurpose, returning chatPurpose.
     */
    public String getChatPurpose() {
        if (TextUtils.isEmpty(action_Property)) return null;
        try {
            ChatPurpose chatPurpose = ActionParser.parserActionProperty(action_Property, ChatPurpose.class);
            if (chatPurpose != null) {
                return chatPurpose.chatPurpose;
            }
        } catch (Exception e) {
            NaviAssistantLogger.getInstance().log2sd("ActionResult", "error parse ChatPurpose");
        }
        return null;

    }

    /**
     * Same pattern with MapScale, returning the mapScale value as a string.
     */
    public String getMapScaleAction() {
        if (TextUtils.isEmpty(action_Property)) return null;
        try {
            MapScale mapScale = ActionParser.parserActionProperty(action_Property, MapScale.class);
            if (mapScale != null) {
                return mapScale.mapScale;
            }
        } catch (Exception e) {
            NaviAssistantLogger.getInstance().log2sd("ActionResult", "error parse MapScale");
        }
        return null;
    }

    /**
     * Same pattern with VolumeAction, returning volumeAction.
     */
    public String getVolumeAction() {
        if (TextUtils.isEmpty(action_Property)) return null;
        try {
            VolumeAction volumeAction = ActionParser.parserActionProperty(action_Property, VolumeAction.class);
            if (volumeAction != null) {
                return volumeAction.volumeAction;
            }
        } catch (Exception e) {
            NaviAssistantLogger.getInstance().log2sd("ActionResult", "error parse VolumeAction");
        }
        return null;
    }

    @Override
    public String toString() {
        // Includes executResult through its own toString, so its output depends on
        // ActionExecResult.
        return "ActionResult{" +
                "sessionId='" + sessionId + '\'' +
                ", action='" + action + '\'' +
                ", action_Property='" + action_Property + '\'' +
                ", actionSuccTts='" + actionSuccTts + '\'' +
                ", actionFailTts='" + actionFailTts + '\'' +
                ", actionSkipTts='" + actionSkipTts + '\'' +
                ", keep_listen=" + keep_listen +
                ", session_info='" + session_info + '\'' +
                ", keepListenTip='" + keepListenTip + '\'' +
                ", executResult=" + executResult +
                '}';
    }
}
