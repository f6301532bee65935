/*
 * Lists every outcome a download can report: code 0 for success, 1 for a bundle already on disk,
 * and a negative code for each failing step. DownloadFailed's title carries a %s placeholder to be
 * filled by formatting.
 */
package com.didi.drn.download.pkg

/** How a bundle download ended: its code and the title shown for it. */
enum class BundleDownloadState(val code: Int, val errorTitle: String) {
    Success(0, ""),
    LocalHasBundle(1, "本地已有该bundle"),
    MissParams(-1, "参数缺失"),
    DownloadFailed(-2, "下载失败: %s"),
    ZipMD5CheckFailed(-3, "zip包MD5校验失败"),
    AesDecryptFailed(-4, "解密失败"),
    UnzipFailed(-5, "解压失败"),
    ModuleMD5CheckFailed(-6, "module MD5校验失败"),
    RenameToTargetFailed(-7, "移动到目标目录失败"),
    DuplicateVerifyFailed(-8, "重复下载校验失败"),
    TransferToStaging(-9, "已转入暂存"),
    NewQueueSubmitFailed(-10, "下载任务提交失败"),
    NewQueueExecuteFailed(-11, "下载任务执行失败"),
    NewQueueTaskCanceled(-12, "下载任务已取消");

    val title: String get() = errorTitle
}
