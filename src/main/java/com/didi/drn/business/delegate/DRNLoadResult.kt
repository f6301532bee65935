package com.didi.drn.business.delegate

/** How a page load ended, told to the business delegate. */
open class DRNLoadResult {
    var status: Boolean = false
    var code: Int = 0
    var message: String? = null

    fun success(status: Boolean) = apply { this.status = status }
    fun code(code: Int) = apply { this.code = code }
    fun message(message: String?) = apply { this.message = message }
}
