package com.didiglobal.rabbit.cronet.hook

import java.io.IOException

/**
 * 携带失败原因 [failureReason] 的 IOException。
 */
class CronetAttemptIOException(
    val failureReason: CronetAttemptFailureReason,
    message: String,
    cause: IOException? = null
) : IOException(message, cause)
