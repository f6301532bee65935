package com.didi.peizhen.push;

import com.didi.peizhen.support.annotation.KeepClassMember;

/**
 * External Push message body model.
 */
@KeepClassMember
public class PushMsgBodyModel {
    /**
     * Gson fills these fields by name, and absent ones keep Java defaults.
     */
    String businessId;  // 消息ID
    int eventType;  // 消息类型第一级
    int pushType;  // 消息类型第二级
    int linkType;  // 跳转链接类型
    String targetUrl;  // 跳转链接
}
