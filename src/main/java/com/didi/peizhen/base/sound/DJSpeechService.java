/*
 * Forwards speech commands to a JavaScript object named "HMXDJSpeecher". The object is looked up
 * afresh on every call through the static HummerContext that setHummerContext stores. Until that
 * context is set, or while the lookup yields nothing, play and both stop calls do nothing, and
 * isPlaying and isApolloEnabled report false.
 */
package com.didi.peizhen.base.sound;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.core.engine.base.IObjectOperator;

public class DJSpeechService {


    /**
     * Shared by all callers, so replacing it redirects every later command to the new context's JS
     * object.
     */
    public static HummerContext hummerContext;

    public static JSValue getSpeecher() {
        if (hummerContext != null && hummerContext.n() != null) {
            return hummerContext.n().getJSValue("HMXDJSpeecher");
        }
        return null;
    }

    public static void setHummerContext(HummerContext hummerContext) {
        DJSpeechService.hummerContext = hummerContext;
    }


    /**
     * Fire-and-forget: the result of the JS "play" call is ignored.
     */
    public static void play(DJSpeechModel model) {
        IObjectOperator speecher = getSpeecher();
        if (speecher == null) return;
        speecher.callFunction("play", model);
    }

    public static void stopPlay(String soundGroup) {
        IObjectOperator speecher = getSpeecher();
        if (speecher == null) return;
        speecher.callFunction("stopPlay", soundGroup);
    }


    public static void stopAndReset(String soundGroup) {
        IObjectOperator speecher = getSpeecher();
        if (speecher == null) return;
        speecher.callFunction("stopAndReset", soundGroup);
    }


    public static boolean isPlaying() {
        IObjectOperator speecher = getSpeecher();
        if (speecher == null) return false;
        return (boolean) speecher.callFunction("isPlaying");
    }


    public static boolean isApolloEnabled() {
        IObjectOperator speecher = getSpeecher();
        if (speecher == null) return false;
        return (boolean) speecher.callFunction("isApolloEnabled");
    }

}
