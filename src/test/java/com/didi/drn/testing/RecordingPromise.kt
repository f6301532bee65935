/*
 * Test double for the bridge Promise. resolve stores its value, and every reject overload ends in
 * reject(code, message), which stores both. A throwable contributes only its message, userInfo is
 * dropped, and overloads without a code leave rejectCode null. Nothing clears the fields, so a
 * later call overwrites them.
 */
package com.didi.drn.testing

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap

/** A JavaScript promise as the host hands it in: keeps what it was resolved or rejected with. */
class RecordingPromise : Promise {
    var resolved: Any? = null
    var rejectCode: String? = null
    var rejectMessage: String? = null

    override fun resolve(value: Any?) {
        resolved = value
    }

    override fun reject(code: String?, message: String?) {
        rejectCode = code
        rejectMessage = message
    }

    override fun reject(code: String?, throwable: Throwable?) = reject(code, throwable?.message)
    override fun reject(code: String?, message: String?, throwable: Throwable?) = reject(code, message)
    override fun reject(throwable: Throwable) = reject(null, throwable.message)
    override fun reject(throwable: Throwable, userInfo: WritableMap) = reject(null, throwable.message)
    /**
     * null is cast to String? so that the call picks the (code, message) overload and not the
     * throwable one.
     */
    override fun reject(code: String, userInfo: WritableMap) = reject(code, null as String?)
    override fun reject(code: String?, throwable: Throwable?, userInfo: WritableMap?) = reject(code, throwable?.message)
    override fun reject(code: String?, message: String?, userInfo: WritableMap) = reject(code, message)
    override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) = reject(code, message)
    @Deprecated("upstream") override fun reject(message: String) = reject(null, message)
}
