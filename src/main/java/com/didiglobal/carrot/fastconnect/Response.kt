package com.didiglobal.carrot.fastconnect

import java.net.Socket

/**
 * The outcome of one route's connect in a race.
 */
class Response(val socket: Socket?, val throwable: Throwable?, val isSuccess: Boolean) {
    var isFast: Boolean? = null
}
