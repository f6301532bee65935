/*
 * Describes one console message from web content: text, source id, line number and severity level.
 */
package com.didi.onehybrid.api.wrapper

interface IConsoleMessage : IOrigin {
    enum class MessageLevel {
        TIP, LOG, WARNING, ERROR, DEBUG
    }

    fun message(): String?
    fun getLineNumber(): Int
    fun getSourceId(): String?
    fun getLevel(): MessageLevel?
}
