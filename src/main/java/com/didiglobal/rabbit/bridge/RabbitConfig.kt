/*
 * Read-only bundle of what the app hands to Rabbit at init: optional callbacks for push transport,
 * DNS, login, token, events, interceptors, location data and app state, plus the app's version,
 * key, test flag, URL matchers and a toggle name. Builder collects values through chained setters,
 * and build copies them into the config's fields in one pass. Unset callbacks stay null, strings
 * default to empty, testEnv to false, webUaGetter to the empty getter and both URL matchers to a
 * predicate that accepts no url. Each config owns its own RetryPolicyManager.
 */
package com.didiglobal.rabbit.bridge

import okhttp3.Dns
import okhttp3.HttpUrl

/**
 * What the app hands to Rabbit at init.
 */
class RabbitConfig private constructor(builder: Builder) {
    /**
     * The fields are read from the builder once, during construction, so changing the builder
     * afterwards does not alter a config that was already built.
     */
    val transSender = builder.transSender
    val dns = builder.dns
    val loginInfoGetter = builder.loginInfoGetter
    val tokenGetter = builder.tokenGetter
    val omegaSender = builder.omegaSender
    val loaderInterceptor = builder.loaderInterceptor
    val cityIdGetter = builder.cityIdGetter
    val locationGetter = builder.locationGetter
    val languageGetter = builder.languageGetter
    val appVersion = builder.appVersion
    val appKey = builder.appKey
    val testEnv = builder.testEnv
    val webUaGetter = builder.webUaGetter
    val dnsUrlMatcher = builder.dnsUrlMatcher
    val httpsUrlMatcher = builder.httpsUrlMatcher
    val appStateGetter = builder.appStateGetter
    val commonToggleName = builder.commonToggleName
    /**
     * Created per config, so a config given to Rabbit.init starts with an empty cache of parsed
     * retry JSON.
     */
    private val retryPolicyManager = RetryPolicyManager()

    fun retryPolicyManager(): RetryPolicyManager = retryPolicyManager

    /**
     * No Cronet engine is configured here, so there is no hook config.
     */
    fun getHookByCronet(): CronetHook? = null

    interface CronetHook {
        fun isEnabled(): Boolean
    }

    interface IGetAppState {
        fun getAppStateType(): Int

        fun getAppState(): Int
    }

    class Builder {
        /**
         * internal lets the config read these fields directly inside the module, while outside
         * callers can only use the setters.
         */
        internal var transSender: TransSender? = null
        internal var dns: Dns? = null
        internal var loginInfoGetter: LoginInfoGetter? = null
        internal var tokenGetter: TokenGetter? = null
        internal var omegaSender: OmegaSender? = null
        internal var loaderInterceptor: LoaderInterceptor? = null
        internal var cityIdGetter: CityIdGetter? = null
        internal var locationGetter: LocationGetter? = null
        internal var languageGetter: LanguageGetter? = null
        internal var appVersion: String = ""
        internal var appKey: String = ""
        internal var testEnv: Boolean = false
        internal var webUaGetter: WebUaGetter = WebUaGetter.getEmptyGetter()
        /**
         * The default returns false for every url until the app supplies a matcher.
         */
        internal var dnsUrlMatcher: (HttpUrl) -> Boolean = { false }
        internal var httpsUrlMatcher: (HttpUrl) -> Boolean = { false }
        internal var appStateGetter: IGetAppState? = null
        internal var commonToggleName: String = ""

        /**
         * Each setter returns this builder through apply, so calls chain; calling the same setter
         * again overwrites the earlier value.
         */
        fun transSender(value: TransSender?) = apply { transSender = value }
        fun dns(value: Dns?) = apply { dns = value }
        fun loginInfoGetter(value: LoginInfoGetter?) = apply { loginInfoGetter = value }
        fun tokenGetter(value: TokenGetter?) = apply { tokenGetter = value }
        fun omegaSender(value: OmegaSender?) = apply { omegaSender = value }
        fun loaderInterceptor(value: LoaderInterceptor?) = apply { loaderInterceptor = value }
        fun cityIdGetter(value: CityIdGetter?) = apply { cityIdGetter = value }
        fun locationGetter(value: LocationGetter?) = apply { locationGetter = value }
        fun languageGetter(value: LanguageGetter?) = apply { languageGetter = value }
        fun appVersion(value: String) = apply { appVersion = value }
        fun appKey(value: String) = apply { appKey = value }
        fun testEnv(value: Boolean) = apply { testEnv = value }
        fun webUaGetter(value: WebUaGetter) = apply { webUaGetter = value }
        fun dnsUrlMatcher(value: (HttpUrl) -> Boolean) = apply { dnsUrlMatcher = value }
        fun httpsUrlMatcher(value: (HttpUrl) -> Boolean) = apply { httpsUrlMatcher = value }
        fun appStateGetter(value: IGetAppState?) = apply { appStateGetter = value }
        fun commonToggleName(value: String) = apply { commonToggleName = value }
        /**
         * Can be called repeatedly; each call makes a new config from the builder's current
         * values.
         */
        fun build() = RabbitConfig(this)
    }
}
