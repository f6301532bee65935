/*
 * Registers the business-id and language providers with the feedback SDK and then starts it, so
 * both providers are in place before FeedbackActivator.start runs.
 */
package com.didi.peizhen.mas;

import android.app.Application;

import com.didichuxing.afanty.common.AfantyConfig;
import com.didichuxing.omega.sdk.feedback.FeedbackActivator;
import com.didichuxing.omega.sdk.feedback.FeedbackConfig;

public class MasFeedBack {
    public static void initFeedback(Application application) {
        FeedbackConfig.setGetBusinessId(new FeedbackConfig.IGetBusinessId() {
            @Override
            public String getBusinessId() {
                // The business id is 261 as a string, the same number DJLogicImpl.getBizId
                // returns.
                return String.valueOf(261);
            }
        });
        FeedbackConfig.setGetLanguage(new AfantyConfig.IGetLanguage() {
            @Override
            public String getLanguage() {
                return "zh-CN";
            }
        });

        FeedbackActivator.start(application);
    }
}
