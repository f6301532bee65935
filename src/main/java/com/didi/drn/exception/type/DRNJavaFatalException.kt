package com.didi.drn.exception.type

/** A fatal error on the native side (engine creation, surface, events): the page shows its error view. */
class DRNJavaFatalException(msg: String?, title: String?) :
    DRNException(msg, title, true, ExceptionSource.JAVA, ExceptionFrom.ENGINE)
