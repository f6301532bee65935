package com.didi.drn.download.pkg.taskqueue

/** Which chain a download runs: a whole bundle, a sub-package, or a bundle shipped in the assets. */
enum class DownloadType { NORMAL, SUB_PACKAGE, ASSET }

/** Queue priority: lower runs first; up to 1000 goes to the immediate queue. */
enum class DownloadPriority(val value: Int) { Debug(0), OpenPage(100), Medium(1500), Download(2000) }

enum class DownloadTaskState { PENDING, RUNNING, SUCCESS, FAILED, ABORTED }
