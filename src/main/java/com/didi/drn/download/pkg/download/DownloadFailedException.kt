/*
 * Failed-download exception that carries a duration value alongside its message, readable through
 * getDuration.
 */
package com.didi.drn.download.pkg.download

class DownloadFailedException(private val duration: Long, message: String) : Exception(message) {
    fun getDuration(): Long {
        return duration
    }
}
