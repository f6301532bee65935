/*
 * Older container contract that also exposes an optional FusionWebView.
 */
package com.didi.onehybrid.container

@Deprecated(message = "已废弃，新版web容器无需再实现该接口", level = DeprecationLevel.WARNING)
interface HybridableContainer : IWebContainer{
    val webView: FusionWebView?
}
