package com.didiglobal.carrot

import android.content.Context
import com.didiglobal.carrot.dns.DnsInput
import com.didiglobal.rabbit.bridge.CityIdGetter
import com.didiglobal.rabbit.bridge.HttpLogConfig
import com.didiglobal.rabbit.bridge.LanguageGetter
import com.didiglobal.rabbit.bridge.LocationGetter
import com.didiglobal.rabbit.bridge.LoginInfoGetter
import com.didiglobal.rabbit.bridge.TokenGetter
import com.didiglobal.rabbit.bridge.TransHook
import okhttp3.HttpUrl

/**
 * What the app hands to [Carrot.init].
 */
abstract class CarrotParam {
    /** The application context. */
    abstract val appContext: Context

    abstract fun transHook(): TransHook

    abstract fun httpLogConfig(): HttpLogConfig

    /** The HTTP DNS input. */
    abstract fun dnsInput(): DnsInput

    abstract fun cityIdGetter(): CityIdGetter

    open fun loginInfoGetter(): LoginInfoGetter? = null

    open fun tokenGetter(): TokenGetter? = null

    open fun locationGetter(): LocationGetter? = null

    open fun languageGetter(): LanguageGetter? = null

    open fun appKey(): String = ""

    open fun isTestEnv(): Boolean = false

    open fun webUA(): String = ""

    open fun commonToggleName(): String = ""

    /** A url whose host is one of the DNS input's hosts is resolved through HTTP DNS. */
    open fun isDnsUrl(url: HttpUrl): Boolean = dnsInput().httpDnsHosts.contains(url.host)

    open fun isHttpsUrl(url: HttpUrl): Boolean = false

    open fun value(): Int = 0
}
