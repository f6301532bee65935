/*
 * Carries one speech request: either literal text (TYPE_TEXT, the default) or a voice key
 * (TYPE_VOICE), plus priority, interrupt and clean flags, loop count and free-form extra data.
 * Each factory sets only the type and its matching content field. Priority stays at 5000 and every
 * other field keeps its default.
 */
package com.didi.peizhen.base.sound;

import java.io.Serializable;
import java.util.Map;

/**
 * 语音播报数据模型
 */
public class DJSpeechModel implements Serializable {

    public String text; //文本内容
    public String voiceKey; //语音key

    public static final int TYPE_VOICE = 1;
    public static final int TYPE_TEXT = 2;
    public int type = TYPE_TEXT; //默认是文本
    public int priority = 5000; //优先级，默认5000
    public boolean needInterrupt = false; //是否中断其他播报
    public boolean needClean = false; //是否需要清理

    public int loopCount = 0; //循环次数

    public Map<String, Object> extData; //扩展字段

    public static DJSpeechModel ofText(String text) {
        DJSpeechModel textModel = new DJSpeechModel();
        textModel.type = TYPE_TEXT;
        textModel.text = text;
        return textModel;
    }

    public static DJSpeechModel ofVoiceKey(String voiceKey) {
        DJSpeechModel voiceModel = new DJSpeechModel();
        voiceModel.type = TYPE_VOICE;
        voiceModel.voiceKey = voiceKey;
        return voiceModel;
    }

}
