package com.didi.drn.exception.type

/** The page did not render within its time limit. */
class DRNTimeOutException(msg: String?, title: String?) :
    DRNException(msg, title, true, ExceptionSource.JAVA, ExceptionFrom.DRN_CONTAINER)
