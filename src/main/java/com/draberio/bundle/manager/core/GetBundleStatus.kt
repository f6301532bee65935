/*
 * Codes are 0 for success and -201 to -207 for failures; the title of SingleQueryApiFailed holds a
 * %s for a detail to be formatted in.
 */
package com.draberio.bundle.manager.core

/** How getting a bundle (or sub-package) ended. */
enum class GetBundleStatus(val code: Int, val title: String) {
    Success(0, ""),
    SingleQueryApiFailed(-201, "bundle查询失败: %s"),
    PartDownloadFailed(-202, "部分bundle下载失败"),
    LocalNoBundle(-203, "本地没有主包"),
    MainBundleHasNotSubPackageInfo(-204, "主包没有该分包"),
    SubPackageApiFailed(-205, "分包接口失败"),
    SubPackageDownloadFailed(-206, "分包下载失败"),
    ApiDataIsNull(-207, "接口数据为空");

    val defaultTitle: String get() = title
}
