/*
 * Abstract base for a logging action. It holds the buffer id, level and tag set through setters.
 * Subclasses supply the Action type, the content string, and whether the action should be written
 * at all.
 */
package com.didi.sdk.logging.logger2.action;

import androidx.annotation.RestrictTo;

import com.didi.sdk.logging.Level;

/**
 * 写文件的 Action
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class LoggerAction {

    /**
     * 处理类型
     */
    public enum Action {

        /**
         * 写日志
         */
        WRITE_CONTENT,

        /**
         * 写日志
         */
        WRITE_FORMAT,

        /**
         * 写日志
         */
        WRITE_BYTES,

        /**
         * 写日志
         */
        WRITE_MAP,

        /**
         * 刷新日志
         */
        FLUSH
    }

    /**
     * All three fields stay null until their setters run.
     */
    private String mBufferId;
    private Level mLevel;
    private String mTag;

    public String getBufferId() {
        return mBufferId;
    }

    public Level getLevel() {
        return mLevel;
    }

    public String getTag() {
        return mTag;
    }

    public void setBufferId(String bufferId) {
        this.mBufferId = bufferId;
    }

    public void setLevel(Level level) {
        this.mLevel = level;
    }

    public void setTag(String tag) {
        this.mTag = tag;
    }

    /**
     * 获取LoggerAction类型
     *
     * @return action
     */
    public abstract Action getAction();

    /**
     * 日志内容
     *
     * @return 日志内容
     */
    public abstract String getContent();

    /**
     * 是否需要写到日志
     *
     * @return false则放弃写
     */
    public abstract boolean isValid();
}
