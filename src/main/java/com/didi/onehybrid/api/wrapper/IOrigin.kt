package com.didi.onehybrid.api.wrapper

/**
 * A wrapper of a platform web object (console message, render-process detail, ...).
 */
interface IOrigin
