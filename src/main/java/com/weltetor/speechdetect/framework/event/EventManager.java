package com.weltetor.speechdetect.framework.event;

import org.json.JSONObject;

/**
 * 模块内和模块间的事件通信接口
 * <p>
 * 提供注册、 反注册、发送3个功能。
 *
 */
public interface EventManager {

    /**
     * Interface fields are implicitly public static final, so this one JSONObject instance is
     * shared by every user. Anything put into it is seen everywhere it is used.
     */
    static JSONObject EMPTY_JSON = new JSONObject();

    /**
     * 内部事件负责的模块回调，可用于事件来源判断
     */
    interface Event {

        /**
         * 事件回调方法
         *
         * @param name   事件名
         * @param params json类型的字符串
         * @param data   二进制数据，不一定需要，没有可以传null
         * @param offset 数据的偏移量
         * @param len    数据的有效长度
         */
        void on(String name, String params, byte[] data, int offset, int len);

        /**
         * 设置主体，用于事件回调
         *
         * @param manager
         */
        void setOwner(EventManager manager);
    }

    // ****************** 事件接口 ********************

    /**
     * 发送一个事件，调用了EventListener注册
     *
     * @param name   事件名
     * @param params json类型的字符串
     * @param data   二进制数据，不一定需要，没有可以传null
     * @param offset 数据的偏移量
     * @param len    数据的有效长度
     */
    void send(String name, String params, byte[] data, int offset, int len);

    /**
     * 注册一个事件监听器
     *
     * @param listener 事件监听器
     */
    void registerListener(EventListener listener);

    /**
     * 去掉一个监听器
     *
     * @param listener 事件监听器
     */
    void unregisterListener(EventListener listener);
}
