/*
 * A DRNException fixed to the JS source that can also carry an extra JSON string and the original
 * JSONObject; both start null, and each setter returns the exception itself so calls can be
 * chained.
 */
package com.didi.drn.exception.type

import org.json.JSONObject

/**
 * 描述: js异常
 */
class JavascriptException(
    msg: String?,
    title: String?,
    isFatal: Boolean,
    from: ExceptionFrom
) : DRNException(msg, title, isFatal, ExceptionSource.JS, from) {

    private var extraDataAsJson: String? = null
    private var originData: JSONObject? = null

    fun getExtraDataAsJson() = extraDataAsJson

    fun getOriginData() = originData

    fun setExtraDataAsJson(extraDataAsJson: String?) = apply {
        this.extraDataAsJson = extraDataAsJson
    }

    fun setOriginData(originData: JSONObject?) = apply {
        this.originData = originData
    }

}
