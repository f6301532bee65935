package com.didi.onehybrid.api.wrapper

/**
 * Why a page's render process went away.
 */
interface IRenderProcessGoneDetail : IOrigin {
    fun didCrash(): Boolean
}
