/*
 * Callback interface that receives a RequestMsg through onRequest.
 */
package com.didiglobal.rabbit.bridge

interface RequestListener {
    fun onRequest(requestMsg: RequestMsg)
}
