/*
 * Sets up the Carrot networking layer and the HttpDns hook. init builds one DnsInput and hands it
 * to Carrot.init inside a CarrotParam. That param's callbacks supply the app context, a logging
 * level, the DNS input and a city id taken from LogicProxy.getServiceType. init then starts
 * Carrot's network monitor, initializes CarrotCommonApollo, registers OldNetRedirect and installs
 * the HttpDns hook, in that order. The static trustedHosts list is state shared by two parts: the
 * DNS input reports it as its HTTP DNS hosts, and OldNetRedirect matches request hosts against it.
 */
package com.didi.peizhen.module.http.carrot;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.peizhen.base.proxy.LogicProxy;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didiglobal.carrot.Carrot;
import com.didiglobal.carrot.CarrotParam;
import com.didiglobal.carrot.dns.DnsInput;
import com.didiglobal.lolly.Lolly;
import com.didiglobal.rabbit.bridge.CityIdGetter;
import com.didiglobal.rabbit.bridge.HttpLogConfig;
import com.didiglobal.rabbit.bridge.TransHook;
import com.didiglobal.rabbit.interceptor.HttpLoggingInterceptor;

import didihttpdns.HttpDns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Carrot相关初始化
 */
public class CarrotInit {

    // 需要Carrot处理的host白名单
    public static final List<String> trustedHosts =
            Arrays.asList(
                    "api.service.example",
                    "api-st.service.example",
                    "home.service.example",
                    "pre-api.service.example",
                    "quality.platform.example",
                    "m.service.example");

    /**
     * Builds a new DnsInput on each call, but getHttpDnsHosts() returns the shared trustedHosts instance; that
     * list comes from Arrays.asList, so it is fixed-size and hosts must be changed in the source.
     */
    public static DnsInput createDnsInput() {
        return new DnsInput() {
            @NonNull
            @Override
            public List<String> getPreHosts() {
                // No hosts are listed for pre-resolution, and each call returns a new empty list.
                return new ArrayList<>();
            }


            @NonNull
            @Override
            public List<String> getHttpDnsHosts() {
                return trustedHosts;
            }

            @Override
            public boolean isHttpDnsEnabled() {
                // HTTP DNS stays off until the stored agreement flag is true. If the key was never
                // written, the default of false keeps it off. The flag is re-read on every call.
                return PrefGlobal.getBoolean("key_sp_agreement_agree", false);
            }

            @Override
            public String getUid() {
                // The uid is read from the login store at call time, not captured when the
                // DnsInput is built.
                return OneLoginFacade.getStore().getUid();
            }

            @Override
            public String getUrl() {
                return "https://hd.dns.example/d?";
            }
        };
    }

    /**
     * The hook sends host checks and lookups to Lolly, but turns away null or zero-length hosts
     * first.
     */
    public static void initHttpDns() {
        HttpDns.c().e(new HttpDns.DnsHooker() {
            @Override
            public boolean a(String host) {
                // TextUtils.isEmpty is true for both null and zero-length hosts, so either one
                // yields false without calling Lolly.isHttpDnsHost.
                if (TextUtils.isEmpty(host)) {
                    return false;
                }
                return Lolly.isHttpDnsHost(host);
            }

            @Override
            public List<InetAddress> lookup(String host) throws UnknownHostException {
                if (TextUtils.isEmpty(host)) {
                    // For a null or zero-length host, an empty list is returned instead of
                    // throwing. UnknownHostException can therefore only come from
                    // Lolly.dns.lookup.
                    return new ArrayList<>();
                }
                return Lolly.dns.lookup(host);
            }
        });
    }

    public static void init(Context context) {
        DnsInput dnsInput = createDnsInput();

        // One DnsInput is created before this call, and dnsInput() returns that same instance every time.
        Carrot.init(
                new CarrotParam() {
                    @Override
                    public Context getAppContext() {
                        return context;
                    }

                    @Override
                    public TransHook transHook() {
                        // A new TransHook is built on each call, and its only method returns false
                        // for every URL.
                        return new TransHook() {
                            @Override
                            public boolean a(HttpUrl httpUrl) {
                                return false;
                            }
                        };
                    }

                    @Override
                    public HttpLogConfig httpLogConfig() {
                        return new HttpLogConfig() {
                            @Override
                            public HttpLoggingInterceptor.Level getLevel(Request request) {
                                // The same NONE level is returned for every request, whatever its
                                // URL.
                                return HttpLoggingInterceptor.Level.NONE;
                            }
                        };
                    }

                    @Override
                    public DnsInput dnsInput() {
                        return dnsInput;
                    }

                    @Override
                    public CityIdGetter cityIdGetter() {
                        return new CityIdGetter() {
                            @Override
                            public int getId() {
                                // The id is read from LogicProxy.getServiceType on each getId call
                                // rather than cached.
                                return LogicProxy.getServiceType();
                            }
                        };
                    }


                });
        // 网络监控
        Carrot.startNetMonitor();
        // These steps run only after Carrot.init returns; the redirect registered next filters on the
        // same trustedHosts list as the DNS input.
        CarrotCommonApollo.INSTANCE.init();
        OldNetRedirect.registerRedirect();
        initHttpDns();
    }
}
