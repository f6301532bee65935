/*
 * Enumerates the causes for which a Cronet attempt can be recorded as failed.
 */
package com.didiglobal.rabbit.cronet.hook

/**
 * Why a Cronet attempt failed.
 */
enum class CronetAttemptFailureReason {
    CALL_TIMEOUT,
    INTERRUPTED,
    EMPTY_RESPONSE,
    INVALID_RESPONSE,
    CRONET_EXCEPTION,
    CREATE_CHAIN_ERROR,
    PROCEED_ERROR,
    CANCELED,
}
