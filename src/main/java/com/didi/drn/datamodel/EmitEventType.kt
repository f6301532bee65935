package com.didi.drn.datamodel

/** Kinds of native-to-JavaScript events: app state, page container state, business events. */
enum class EmitEventType { GLOBAL, RN_CONTAINER, BUSINESS }
