package com.didiglobal.rabbit.didihttp

import didihttp.Request

/**
 * Decides whether a request of the old didihttp stack is redirected to Rabbit, and hears when a
 * redirect fails.
 */
abstract class Redirect {
    abstract fun b(request: Request): Boolean

    abstract fun onRedirectFail(request: Request, throwable: Throwable)
}
