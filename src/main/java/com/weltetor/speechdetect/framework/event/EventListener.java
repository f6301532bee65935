package com.weltetor.speechdetect.framework.event;

/**
 * 事件回调接口
 *
 */
public interface EventListener {

    /**
     * 核心事件回调方法
     *
     * @param name   事件名
     * @param params json类型的字符串
     * @param data   二进制数据，不一定需要，没有可以传null
     * @param offset 数据的偏移量
     * @param len    数据的有效长度
     */
    void onEvent(String name, String params, byte[] data, int offset, int len);

}
