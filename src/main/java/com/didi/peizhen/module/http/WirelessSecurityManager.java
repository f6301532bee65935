/*
 * Starts the wireless security SDK once per process, giving it the application and a callback that
 * reads phone, token and uid from the login store.
 */
package com.didi.peizhen.module.http;

import com.didi.peizhen.base.BaseApplication;
import com.didi.security.wireless.adapter.ISecurityInfo;
import com.didi.security.wireless.adapter.SecurityWrapper;
import com.didi.unifylogin.api.OneLoginFacade;

/**
 * 无线安全SDK初始化管理类
 */
public class WirelessSecurityManager {

    /**
     * Set only after SecurityWrapper.f returns without throwing, so a failed attempt leaves it
     * false and a later init() tries again.
     */
    public static boolean initialized = false;

    /**
     * 初始化SDK，成功后不再重复执行
     */
    public synchronized static void init() {
        // Checked under the class lock, so two threads cannot both pass it.
        if (initialized) {
            return;
        }
        try {
            SecurityWrapper.f(BaseApplication.getApplication(), new ISecurityInfo() {
                @Override
                public void onInit(int errorCode) {
                }

                @Override
                public String getPhone() {
                    // Read on each call, so these values follow the current login.
                    return OneLoginFacade.getStore().getPhone();
                }

                @Override
                public String getTicket() {
                    return OneLoginFacade.getStore().getToken();
                }

                @Override
                public String getUid() {
                    return OneLoginFacade.getStore().getUid();
                }
            });
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
