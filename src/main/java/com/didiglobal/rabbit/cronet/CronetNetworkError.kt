package com.didiglobal.rabbit.cronet

/**
 * Maps errors to Cronet error values; no mapping is done, both methods return null.
 */
internal object CronetNetworkError {

    /**
     * Input is ignored, so callers must treat null as unmapped for any error.
     */
    fun mapErrorType(error: Throwable?): Int? {
        return null
    }

    fun mapErrorCode(error: Throwable?): Int? {
        return null
    }
}
