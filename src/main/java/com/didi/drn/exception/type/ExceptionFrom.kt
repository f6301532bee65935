package com.didi.drn.exception.type

/** The layer that reported an exception. */
enum class ExceptionFrom { ENGINE, DRN_CONTAINER }
