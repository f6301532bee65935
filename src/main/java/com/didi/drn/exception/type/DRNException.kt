package com.didi.drn.exception.type

/**
 * 描述: 定义DRN异常基类
 */
open class DRNException(
    val msg: String? = "Exception msg is empty",
    val title: String? = "Exception title is empty",
    val isFatal: Boolean,
    val source: ExceptionSource,
    val from: ExceptionFrom
) : RuntimeException(msg)
