/*
 * Exposes GreatWall.start to hybrid web pages as the JS method "brick". The page's JSON becomes
 * GreatWallParams built on the hosting activity. The flow's code and result are wrapped into a
 * single JSON object and passed to the JS callback. A trace event is fired on every call, whether
 * or not starting succeeded.
 */
package com.didi.greatwall.business;

import android.app.Activity;

import com.didi.greatwall.frame.http.TraceEventHandler;
import com.didi.greatwall.frame.manager.GreatWallParams;
import com.didi.greatwall.util.log.GLogger;
import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class GreatWallModule extends BaseHybridModule {


    public GLogger logger = GLogger.getInstance();

    public Activity activity;

    public GreatWallModule(HybridableContainer container) {
        super(container);
        // The hosting activity is captured once and used both to build params and for the trace
        // event.
        this.activity = container.getActivity();
    }


    @SuppressWarnings("unused")
    @JsInterface("brick")
    public void handleBrick(JSONObject params, final CallbackFunction callback) {
        logger.info("brick params = " + params + ",callback = " + callback);
        try {
            GreatWallParams greatWallParams = new GreatWallParams.Builder(activity).setData(params).build();
            GreatWall.getInstance().start(greatWallParams, new GreatWallCallback() {
                @Override
                public void onFinish(int code, JSONObject result) {
                    if (callback != null) {
                        // A flow that finishes with code 0 and result R reaches JS as
                        // {"code":0,"result":R}; a null result leaves out the "result" key.
                        JSONObject jsCallback = new JSONObject();
                        try {
                            jsCallback.put("code", code);
                            jsCallback.put("result", result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        logger.info("callback = " + jsCallback);
                        callback.onCallBack(jsCallback);
                    }
                }
            });

        } catch (Exception e) {
            logger.error("GreatWallModule brick => " + e.getMessage());
            if (callback != null) {
                try {
                    JSONObject err = new JSONObject();
                    // This path reports -1 with a fixed message and no "result" key, instead of
                    // going through GreatWallCallback.
                    err.put("code", -1);
                    err.put("msg", "解析参数异常");
                    callback.onCallBack(err);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Runs as soon as start has been kicked off, not when the flow finishes, and also after
        // the error path.
        TraceEventHandler.onBrick(activity);
    }

}
