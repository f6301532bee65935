package com.didi.drn.container

/** A page shown as a whole screen (activity or fragment) or as a view inside another screen. */
enum class ContainerType { Page, View }
