package com.didi.drn.business.delegate

/**
 * A business delegate's answer to a failed load: handled means the container shows no error view;
 * autoFinish also closes the page's activity.
 */
data class BizProcessResponse(
    val isHandled: Boolean = false,
    val isAutoFinish: Boolean = false,
)
