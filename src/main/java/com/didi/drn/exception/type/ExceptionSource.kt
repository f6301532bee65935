package com.didi.drn.exception.type

/** The runtime an exception was raised in. */
enum class ExceptionSource { JS, JAVA, NATIVE }
