package com.didi.drn.business.delegate

/** The orientation a page asks its activity for. */
enum class DRNScreenOrientation { DEFAULT, PORTRAIT, LANDSCAPE }
