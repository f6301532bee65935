/*
 * Callback interface that receives a ResponseMsg through onResponse.
 */
package com.didiglobal.rabbit.bridge

interface ResponseListener {
    fun onResponse(requestMsg: ResponseMsg)
}
