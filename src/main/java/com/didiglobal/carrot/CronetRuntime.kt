/*
 * Supplies Cronet values and hooks for Carrot: the version is always 0, the status is always -1,
 * and both hooks do nothing.
 */
package com.didiglobal.carrot

import com.didiglobal.rabbit.bridge.RabbitConfig

object CronetRuntime {
    fun getVersion(): Int = 0

    fun getStatus(param: CarrotParam?): Int = -1

    fun configure(builder: RabbitConfig.Builder, param: CarrotParam) {
        // no-op
    }

    fun onInitDone(param: CarrotParam?) {
        // no-op
    }
}
