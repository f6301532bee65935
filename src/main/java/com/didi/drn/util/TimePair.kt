package com.didi.drn.util

/** A start and an end (or a name and a running total) that are filled in as markers arrive. */
data class TimePair<A, B>(var first: A, var second: B)
