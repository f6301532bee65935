package com.didi.drn.download.pkg.trace

/**
 * 事件动作常量
 */
object BundleTraceAction {
    /**
     * 开始操作，需与 END 等配对出现
     */
    const val START = "START"
    /**
     * 正常结束操作
     */
    const val END = "END"
    /**
     * 操作失败
     */
    const val FAIL = "FAIL"
    /**
     * 操作超时
     */
    const val TIMEOUT = "TIMEOUT"
    /**
     *  操作被取消
     */
    const val CANCEL = "CANCEL"
    /**
     * 操作被跳过、不需要执行
     */
    const val SKIP = "SKIP"
    /**
     * 不需要配对出现、自包含的事件
     */
    const val POINT = "POINT"
}
