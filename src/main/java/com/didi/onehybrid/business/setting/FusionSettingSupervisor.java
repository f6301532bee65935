package com.didi.onehybrid.business.setting;

import com.didi.onehybrid.util.log.FusionLog;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The container's settings, from the "fusion_setting" switch: the URL prefixes that are loaded
 * inside the page's own view ("in_page_urls", separated by ','), and whether network images wait
 * until a page has loaded ("block_image", 1 for yes).
 */
public class FusionSettingSupervisor {

    private static final String TAG = "FusionSettingSupervisor";

    private final String[] mInPageUrls;
    private final boolean mBlockNetworkImage;

    public FusionSettingSupervisor() {
        IToggle toggle = Apollo.o("fusion_setting");
        String urls = toggle.a() ? toggle.c().b("in_page_urls", "") : "";
        mInPageUrls = urls.isEmpty() ? new String[0] : urls.split(",");
        mBlockNetworkImage = toggle.a() && toggle.c().b("block_image", 0) == 1;
    }

    public boolean containsUrl(String url) {
        for (String prefix : mInPageUrls) {
            if (!prefix.trim().isEmpty() && url.startsWith(prefix.trim())) {
                return true;
            }
        }
        return false;
    }

    public void updateUrlMatched(boolean matched) {
        FusionLog.log(TAG, "overridden url matched the in-page list: " + matched);
    }

    public boolean shouldBlockNetworkImage() {
        return mBlockNetworkImage;
    }
}
