/*
 * Hooks the MAS SDK up to the app. initSdk sets the Omega SDK version, launches MASSDK with the
 * Application, and then registers the user-info callbacks followed by the location and time
 * callbacks. Each callback is an anonymous MASConfig implementation that fetches its value from
 * LogicProxy, DeviceUtils or a service lookup every time it is invoked, instead of keeping a value
 * from registration time. The two configure methods are public, so they can also be called again
 * on their own to register the same providers.
 */
package com.didi.peizhen.mas;

import android.app.Application;

import com.didi.peizhen.PZApplication;
import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.utils.DeviceUtils;
import com.didichuxing.mas.sdk.quality.init.MAS;
import com.didichuxing.mas.sdk.quality.init.MASSDK;
import com.didichuxing.mas.sdk.quality.report.MASConfig;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.swarm.launcher.SwarmLauncher;
import com.didichuxing.swarm.toolkit.TimeService;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class MasManager {
    public static void initSdk(Application application) {
        MASSDK.setOmegaSDKVersion(OmegaConfig.SDK_VERSION);
        MASSDK.launch(application);
        configureUserInfo();
        configureLocationAndTime();
    }

    public static void configureLocationAndTime() {
        MAS.setGetLocationConfig(new MASConfig.ILocationConfig() {
            @Override
            public boolean a() {
                return true;
            }
        });

        MAS.setGetDidiSuuid(new MASConfig.IGetDidiSuuid() {
            @Override
            public String a() {
                // The suuid, uid and ui-cid callbacks all hand out the same LogicProxy uid.
                return LogicProxy.getUid();
            }
        });

        MAS.setGetTimeOffset(new MASConfig.IGetTimeOffset() {
            @Override
            public long a() {
                // The lookup has three links: the bundle context, then the service reference, then
                // the service itself. Any missing link makes the offset 0 instead of throwing.
                BundleContext bundleContext = SwarmLauncher.d().c().L();

                if (null == bundleContext) {
                    return 0L;
                }

                ServiceReference<TimeService> serviceReference = bundleContext.getServiceReference(TimeService.class);
                if (null == serviceReference) {
                    return 0L;
                }

                TimeService timeService = bundleContext.getService(serviceReference);
                if (null == timeService) {
                    return 0L;
                }
                // This line is reached only when a live TimeService was found, and the value of
                // its a() is returned unchanged as the offset.
                return timeService.a();
            }
        });
    }

    public static void configureUserInfo() {
        MAS.setGetUid(new MASConfig.IGetUid() {
            @Override
            public String getUid() {
                return LogicProxy.getUid();
            }
        });

        MAS.setGetPhone(new MASConfig.IGetPhone() {
            @Override
            public String getPhone() {
                return LogicProxy.getPhone();
            }
        });

        MAS.setGetCityId(new MASConfig.IGetCityId() {
            @Override
            public int getCityId() {
                // MAS receives as its city id whatever LogicProxy.getOrderStatus returns at the
                // moment of the call.
                return LogicProxy.getOrderStatus();
            }
        });

        MAS.setGetChannel(new MASConfig.IGetChannel() {
            @Override
            public String c() {
                // The channel is a constant string, the same on every call.
                return "dj_unique_channel";
            }
        });

        MAS.setGetUiCid(new MASConfig.IGetUiCid() {
            @Override
            public String a() {
                return LogicProxy.getUid();
            }
        });

        MAS.setGetDidiDeviceId(new MASConfig.IGetDidiDeviceId() {
            @Override
            public String a() {
                // The device id comes from DeviceUtils.getClientId for the PZApplication context,
                // and it is recomputed on each call.
                return DeviceUtils.getClientId(PZApplication.getContext());
            }
        });

    }
}
