package com.didi.drn.datamodel

/** Where a page's instance stands. */
enum class DRNInstanceState { UNKNOWN }
