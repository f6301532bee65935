package com.didi.drn.exception.interceptor

import com.didi.drn.api.core.DRNContainer
import com.didi.drn.exception.type.DRNException
import org.json.JSONObject

/** An exception to hand out, with the page container it happened in and extra facts for the report. */
class ExceptionRequest(
    val exception: DRNException,
    val container: DRNContainer?,
    val extraInfo: JSONObject?,
)
