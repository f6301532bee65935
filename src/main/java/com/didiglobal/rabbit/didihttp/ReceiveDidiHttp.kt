package com.didiglobal.rabbit.didihttp

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Receives the old didihttp stack's requests: keeps the redirects registered for them.
 */
class ReceiveDidiHttp {
    val redirects = CopyOnWriteArrayList<Redirect>()

    fun addRedirect(redirect: Redirect) {
        redirects.add(redirect)
    }

    companion object {
        @JvmField
        val instance = ReceiveDidiHttp()
    }
}
