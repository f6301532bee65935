package com.didi.drn.hummerx.clipboard;

/**
 * Both calls swallow failures: reading yields an empty string and writing yields false.
 */
public interface ClipboardService {
    /**
     * 读取剪贴板纯文本内容
     *
     * @return 剪贴板文本；不存在或发生异常时返回空字符串
     */
    String getClipboardText();

    /**
     * 写入纯文本到剪贴板
     *
     * @param text 待写入的文本
     * @return 是否写入成功
     */
    boolean setClipboardText(String text);
}
