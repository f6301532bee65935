package com.didiglobal.rabbit.bridge

/**
 * Handed to Rabbit through its config; the app supplies it.
 */
interface LocationGetter
