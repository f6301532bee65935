package com.didiglobal.rabbit.bridge

/**
 * Hands Rabbit's events on to the app's event tracking.
 */
interface OmegaSender {
    fun trackEvent(eventId: String, attrs: Map<String, Any?>)
}
