// Stand-in for the Omega feedback SDK: providers the feedback page reads.
package com.didichuxing.omega.sdk.feedback;

import com.didichuxing.afanty.common.AfantyConfig;

public class FeedbackConfig {
    private static IGetBusinessId getBusinessId;
    private static AfantyConfig.IGetLanguage getLanguage;

    public interface IGetBusinessId {
        String getBusinessId();
    }

    public static void setGetBusinessId(IGetBusinessId provider) {
        getBusinessId = provider;
    }

    public static void setGetLanguage(AfantyConfig.IGetLanguage provider) {
        getLanguage = provider;
    }


}
