package com.didi.drn.exception.type

/** The page's bundle could not be fetched. */
class DRNNetWorkException(msg: String?, title: String?) :
    DRNException(msg, title, true, ExceptionSource.JAVA, ExceptionFrom.DRN_CONTAINER)
