/*
 * Filters incoming IM push notices. When a notice belongs to the current order, or no order is
 * held, it pulls IM messages synchronously and records the notice's pid. A single lazily created
 * instance holds the set of pids already handled, which containsPid exposes.
 */
package com.didi.peizhen.module;

import android.text.TextUtils;

import com.didi.beatles.im.access.IMEngine;
import com.didi.peizhen.base.log.DJLog;
import com.didi.peizhen.base.module.im.PushIMInfo;
import com.didi.peizhen.base.proxy.DJOrderInfoManager;
import com.didichuxing.apollo.sdk.Apollo;

import java.util.HashSet;

import org.json.JSONObject;

public class PushIMManager {
    public static final String TAG = "PushIMManager";

    /**
     * Pids of pushes that led to a message pull; duplicates collapse in the set.
     */
    public HashSet<Long> pushedPids = new HashSet<>();

    public static PushIMManager instance;

    public static PushIMManager getInstance() {
        if (instance == null) {
            instance = new PushIMManager();
        }
        return instance;
    }

    public boolean containsPid(long pid) {
        return pushedPids != null && pushedPids.contains(pid);
    }

    public void handlePushIMInfo(PushIMInfo pushIMInfo) {
        DJLog.data(TAG, "======PushIMInfo======");
        // Nothing is pulled unless the Apollo check for im_support_daijia yields true.
        if (Apollo.o("im_support_daijia").a()) {
            String orderInfo = DJOrderInfoManager.getOrderInfo();
            // Stays -1 when the order JSON is empty, fails to parse or lacks orderOriginalData. A
            // null originalData throws inside the try and the catch swallows it. A missing
            // passportPid key gives optLong's default of 0.
            long passportPid = -1;
            if (!TextUtils.isEmpty(orderInfo))
                try {
                    JSONObject order = new JSONObject(orderInfo);
                    JSONObject originalData = order.optJSONObject("orderOriginalData");
                    JSONObject imParams = originalData.optJSONObject("imParams");
                    if (imParams != null) {
                        passportPid = imParams.optLong("passportPid");
                    }
                } catch (Exception e) {
                }
            // With no order info every push pulls; otherwise only a matching pid does. For
            // example, passportPid 42 accepts a push with pid 42 and filters one with pid 7.
            if (TextUtils.isEmpty(orderInfo) || passportPid == pushIMInfo.pid) {
                IMEngine.pullMessagesSync(261);
                if (!containsPid(pushIMInfo.pid)) {
                    pushedPids.add(pushIMInfo.pid);
                }
            } else {
                DJLog.data(TAG, "filter the im info!");
            }
        } else {
            DJLog.error(TAG, "Apollo closed!");
        }
    }
}
