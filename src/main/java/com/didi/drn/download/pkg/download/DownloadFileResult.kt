package com.didi.drn.download.pkg.download

/** How one file download went. */
data class DownloadFileResult(val isSuccess: Boolean, val errorMsg: String, val duration: Long)
