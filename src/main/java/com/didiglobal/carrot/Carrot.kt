/*
 * Sets up this app's networking stack once per process. init stores the CarrotParam, registers
 * context and push hooks, and builds a RabbitConfig from the param's getters. It optionally
 * switches DNS to an HTTP DNS resolver, then starts the request interceptors. startNetMonitor and
 * reportWeakNet read the context from the stored param, so they do nothing until init has run.
 * initHttpDns builds the client whose network interceptor adds device and connection details to
 * each DNS query when a remote toggle allows it.
 */
package com.didiglobal.carrot

import android.content.Context
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.security.safecollector.WsgSecInfo
import com.didiglobal.carrot.dns.DnsInput
import com.didiglobal.carrot.fastconnect.FastConnectUtil
import com.didiglobal.carrot.interceptor.CarrotDnsInterceptor
import com.didiglobal.carrot.interceptor.CarrotHttp2Https
import com.didiglobal.carrot.interceptor.CarrotHttps2Http
import com.didiglobal.carrot.interceptor.CarrotLogoutNotice
import com.didiglobal.carrot.interceptor.CarrotNetHostInterceptor
import com.didiglobal.carrot.interceptor.CarrotRequestInfoUpload
import com.didiglobal.carrot.interceptor.CarrotSensitiveParamTrace
import com.didiglobal.carrot.interceptor.LoaderInterceptorImpl
import com.didiglobal.carrot.omg.OmegaSenderImpl
import com.didiglobal.carrot.trans.PushListener
import com.didiglobal.carrot.trans.TransSenderImpl
import com.didiglobal.carrot.util.CarrotAppUtil
import com.didiglobal.carrot.util.Logger
import com.didiglobal.carrot.util.VersionUtil
import com.didiglobal.lolly.Lolly
import com.didiglobal.lolly.LollyConfig
import com.didiglobal.lolly.getConnSource
import com.didiglobal.rabbit.Rabbit
import com.didiglobal.rabbit.bridge.CityIdGetter
import com.didiglobal.rabbit.bridge.OmegaSender
import com.didiglobal.rabbit.bridge.RabbitConfig
import com.didiglobal.rabbit.bridge.TransSender
import com.didiglobal.rabbit.bridge.WebUaGetter
import com.didiglobal.teemo.Teemo
import com.didiglobal.teemo.WeakNet
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Connection
import okhttp3.Dns
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object Carrot {
    const val TAG = "Carrot"

    /**
     * Stays null until init runs; the private setter means only init assigns it.
     */
    @JvmStatic
    var param: CarrotParam? = null
        private set
    var mainProcess = false
    var httpDnsClient: OkHttpClient? = null
    private val transSender: TransSender = TransSenderImpl()
    private val omegaSender: OmegaSender = OmegaSenderImpl()
    /**
     * Guards init so only the first call does any work. Later calls return at once, even if they
     * pass a different param. The flag is never cleared, so a throw partway through init is not
     * retried.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * The concurrent map lets several threads read and write without extra locking.
     */
    var metrics = ConcurrentHashMap<String, Float>()

    /**
     * Cronet 版本号
     */
    @JvmStatic
    val cronetVersion: Int
        get() = CronetRuntime.getVersion()

    /**
     * Returns 0 while param is null, that is, before init.
     */
    @JvmStatic
    val paramValue: Int
        get() = param?.value() ?: 0

    /**
     * 获取上下文
     */
    @JvmStatic
    val appContext: Context?
        get() = param?.appContext

    @JvmStatic
    val cronetStatus: Int
        get() = CronetRuntime.getStatus(param)

    /**
     * 初始化
     */
    @JvmStatic
    fun init(param: CarrotParam) {
        // compareAndSet checks and sets the flag in one atomic step, so two threads calling at the
        // same time cannot both get past this point.
        if (!initialized.compareAndSet(false, true)) {
            return
        }
        // Assigned before any setup, so code reading Carrot.param or appContext during the steps
        // below sees this instance.
        this.param = param
        val context = param.appContext
        mainProcess = CarrotAppUtil.isDebuggable(context)
        // 注册Omega上下文
        OmegaSenderImpl.registerContext(context)

        // 注册push监听
        PushListener.register()
        val dnsInput: DnsInput = param.dnsInput()
        // This one flag chooses the resolver given to Rabbit and also decides whether initHttpDns
        // runs further down.
        val useHttpDns = dnsInput.isHttpDnsEnabled()
        if (useHttpDns) {
            LoaderInterceptorImpl.instance.setCustomInterceptor(CarrotDnsInterceptor())
        }
        // The web UA and app state getters are wrapped so that each call asks param or the state
        // holder again, rather than storing a value at init time.
        val rabbitConfigBuilder: RabbitConfig.Builder =
            RabbitConfig.Builder().transSender(transSender)
                .dns(if (useHttpDns) Lolly.dns else Dns.SYSTEM).loginInfoGetter(param.loginInfoGetter())
                .tokenGetter(param.tokenGetter()).omegaSender(omegaSender)
                .loaderInterceptor(LoaderInterceptorImpl.instance).cityIdGetter(param.cityIdGetter())
                .locationGetter(param.locationGetter()).languageGetter(param.languageGetter())
                .appVersion(VersionUtil.appVersion(context)).appKey(param.appKey())
                .testEnv(param.isTestEnv()).webUaGetter(object : WebUaGetter {
                    override fun getUserAgent(): String {
                        return param.webUA()
                    }
                }).dnsUrlMatcher { url -> matchesDnsUrl(param, url) }
                .httpsUrlMatcher { url -> matchesHttpsUrl(param, url) }
                .appStateGetter(object : RabbitConfig.IGetAppState {
                    override fun getAppStateType(): Int {
                        return OmegaSenderImpl.appStateHolder().getAppStateType()
                    }

                    override fun getAppState(): Int {
                        return OmegaSenderImpl.appStateHolder().getAppState()
                    }
                }).commonToggleName(param.commonToggleName())
        // CronetRuntime gets the builder before build(), so anything it sets is part of the config
        // that Rabbit.init receives.
        CronetRuntime.configure(rabbitConfigBuilder, param)
        Logger.d(TAG, "rabbit.init:::")
        Rabbit.init(rabbitConfigBuilder.build())

        // 网络通道初始化
        try {
            // Any Throwable here is swallowed, so a failure in this step still lets HTTP DNS and
            // the interceptors below start.
            FastConnectUtil.init()
        } catch (th: Throwable) {
            // ignore
        }

        // 使用HttpDns
        if (useHttpDns) {
            // Runs after Rabbit.init. initHttpDns passes its client to Rabbit.parseClient.
            initHttpDns(context, dnsInput, param.cityIdGetter())
        }

        // http -> https
        CarrotHttp2Https.start()
        // https -> http
        CarrotHttps2Http.start()
        // 请求信息上报
        CarrotRequestInfoUpload.start()
        // Logout事件上报
        CarrotLogoutNotice.start()
        // 域名白名单与敏感参数监控
        CarrotNetHostInterceptor.start()
        CarrotSensitiveParamTrace.instance.start()
        // Final hook, called only after every interceptor above has started.
        CronetRuntime.onInitDone(param)
    }

    /**
     * Rabbit calls this for each URL through the matcher lambda, so the decision stays with
     * CarrotParam.
     */
    private fun matchesDnsUrl(carrotParam: CarrotParam, url: HttpUrl): Boolean {
        return carrotParam.isDnsUrl(url)
    }

    private fun matchesHttpsUrl(carrotParam: CarrotParam, url: HttpUrl): Boolean {
        return carrotParam.isHttpsUrl(url)
    }

    /**
     * 网络监控
     */
    @JvmStatic
    fun startNetMonitor() {
        // 启动
        val tmi = Teemo
        // appContext is null before init, so the call returns silently without starting
        // monitoring.
        val ctx = appContext ?: return
        tmi.start(ctx)
        // 监听网络变化，上报omega
        CarrotNetMonitor.start()
    }

    /**
     * 弱网测试
     */
    @JvmStatic
    fun reportWeakNet(json: String) {
        val wn = WeakNet
        val ctx = appContext ?: return
        // Passes Lolly.dns whether or not init enabled HTTP DNS.
        wn.start(ctx, Lolly.dns, json)
    }

    /**
     * Builds the OkHttp client that the HTTP DNS lookups use, then hands it to Lolly through
     * Rabbit.parseClient.
     */
    private fun initHttpDns(context: Context, dnsInput: DnsInput, cityIdGetter: CityIdGetter) {
        // 定义client
        val innerHttpDnsClient: OkHttpClient = OkHttpClient().newBuilder()
            .addNetworkInterceptor(object : Interceptor {
                // If the toggle is off, the URL is left unchanged. Otherwise it appends cityid,
                // connIp, uid, connSource, osType, appVersion and bundleID. For example, with city
                // id 1 and a null uid, a URL ending in ?host=a gains &cityid=1, the connection
                // parameters and &osType=android. If anything throws, the original URL is returned
                // and every partial addition is dropped.
                fun buildFinalUrl(chain: Interceptor.Chain): HttpUrl {
                    val oldUrl: HttpUrl
                    // 阿波罗未开，不走防劫持逻辑
                    if (!Apollo.getToggle("psg_temp_dns_use_vip").allow()) {
                        Logger.i("VipAndLocal", "阿波罗未开，不走防劫持逻辑")
                        return chain.request().url
                    }
                    oldUrl = chain.request().url
                    return try {
                        val newBuilder: HttpUrl.Builder = chain.request().url.newBuilder()
                        // Inside a network interceptor the chain normally carries the open
                        // connection, and its socket gives the peer IP.
                        val connection: Connection? = chain.connection()
                        // 添加cityId
                        newBuilder.addQueryParameter("cityid", cityIdGetter.getId().toString())
                        // 添加连接IP
                        if (connection != null) {
                            val address: InetAddress? = connection.socket()?.getInetAddress()
                            if (address != null) {
                                address.hostAddress?.let {
                                    newBuilder.addQueryParameter("connIp", it)
                                }
                            }
                        }
                        // 添加 uid
                        dnsInput.uid?.let {
                            newBuilder.addQueryParameter("uid", it)
                        }
                        // connSource
                        val address: InetAddress? = connection?.socket()?.getInetAddress()
                        // connSource is added even when the connection or its address is missing,
                        // because getConnSource is called with the nullable address.
                        newBuilder.addQueryParameter("connSource", getConnSource(address))

                        // osType
                        newBuilder.addQueryParameter("osType", "android")
                        val versionName = WsgSecInfo.appVersionName(context)
                        if (versionName != null) {
                            newBuilder.addQueryParameter("appVersion", versionName)
                        }
                        val packageName: String? = WsgSecInfo.packageName(context)
                        if (packageName != null) {
                            newBuilder.addQueryParameter("bundleID", packageName)
                        }
                        newBuilder.build()
                    } catch (th: Throwable) {
                        oldUrl
                    }
                }

                // The request is rebuilt with only the URL swapped, so its method, headers and
                // body carry over unchanged.
                override fun intercept(chain: Interceptor.Chain): Response {
                    val finalUrl = buildFinalUrl(chain)
                    val request: Request = chain.request().newBuilder()
                        .url(finalUrl)
                        .build()
                    val response: Response = chain.proceed(request)
                    return response
                }
            }).build()
        // A client made from newBuilder() keeps the same network interceptor, so requests through
        // httpDnsClient get the same query rewriting.
        httpDnsClient = innerHttpDnsClient.newBuilder().build()
        // 初始化注入
        val uid = dnsInput.uid
        val preHosts = dnsInput.preHosts
        Lolly.init(
            context,
            object : LollyConfig(
                "carrot_httpdns_v2", uid, preHosts,
                Rabbit.parseClient(innerHttpDnsClient)
            ) {
                // The endpoint is read from dnsInput on every call, not fixed when Lolly is
                // initialised.
                override fun url(): String {
                    return dnsInput.url
                }
            })
    }
}
