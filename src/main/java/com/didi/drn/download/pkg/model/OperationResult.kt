/*
 * A retried operation ends as Success with its data or as Failure with an error; a null error
 * becomes an IllegalStateException, so error is never null.
 */
package com.didi.drn.download.pkg.model

/** The outcome of a retried operation. */
sealed class OperationResult<out T> {
    class Success<out T>(val data: T) : OperationResult<T>()

    class Failure(error: Throwable?) : OperationResult<Nothing>() {
        val error: Throwable = error ?: IllegalStateException("operation failed")
    }
}
