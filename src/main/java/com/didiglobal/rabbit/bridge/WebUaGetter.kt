/*
 * Supplies a user agent string; the companion's shared getter always returns an empty one.
 */
package com.didiglobal.rabbit.bridge

/**
 * ua信息获取类
 *
 */
interface WebUaGetter {

    fun getUserAgent(): String

    companion object {
        private val emptyGetter = object : WebUaGetter {
            override fun getUserAgent(): String {
                return ""
            }
        }
        
        fun getEmptyGetter() = emptyGetter
    }
}
