/*
 * Holds one local snapshot of the map settings as public mutable fields, and is Serializable so
 * the whole object can be written out and read back as one value. Callers either replace every
 * field at once with updateData or change only the sync bookkeeping with updateConfVersion.
 */
package com.didi.map.setting.sdk.business.data;

import java.io.Serializable;

@SuppressWarnings("CanBeFinal")
public class MapSettingData implements Serializable {

    /**
     * The values 0 and 1 match the two states listed for audioFocusStyle below, so that field is
     * meant to hold one of these; nothing in this class rejects any other int.
     */
    public static final int MAP_SETTING_AUDIO_FOCUS_TYPE_REDUCE = 0x00;
    public static final int MAP_SETTING_AUDIO_FOCUS_TYPE_BLOCK = 0x01;

    public String naviType; // 导航类型
    public boolean autoNav; // 自动导航
    public boolean tripAutoNav; // 行程自动导航
    public int nightMode; // 夜间模式
    public int viewModel; // 视图模式
    public boolean traffic; // 路况
    public boolean dstGuideLine; // 目的地收缩线
    public boolean mjoNavi; // 莫及导航
    public boolean voiceAssist; // 语音助手
    public boolean broadCast; // 播报
    public boolean lightColumn; // 光柱
    public long confVersion; // 配置版本号
    public boolean isUploadSuccess; // 上传配置信息是否成功
    public boolean exploreWay; // 新路线探索
    public int pathPreference; // 路径偏好
    public int audioFocusStyle; // 音频焦点类型，0 -- 音频抢占 1 -- 独占焦点
    public boolean isPlayTtsWhenCall; // 来电状态下是否开启语音播报
    public boolean recordLocation; //是否采集自己的位置（真实、模拟）
    public int screenOrientation;

    /**
     * 更新本地配置版本号，及缓存状态
     *
     * @param confVersion     配置版本号
     * @param isUploadSuccess 是否同步成功
     */
    public void updateConfVersion(long confVersion, boolean isUploadSuccess) {
        // Only the two sync fields change here, so any setting values a caller has already edited
        // stay as they are.
        this.confVersion = confVersion;
        this.isUploadSuccess = isUploadSuccess;
    }

    /**
     * 全量更新
     */
    public void updateData(MapSettingData data) {
        // Copies all 19 fields, including confVersion and isUploadSuccess, so a full update also
        // replaces the sync state; a null argument throws NullPointerException on this first read.
        this.naviType = data.naviType;
        this.autoNav = data.autoNav;
        this.tripAutoNav = data.tripAutoNav;
        this.nightMode = data.nightMode;
        this.viewModel = data.viewModel;
        this.traffic = data.traffic;
        this.dstGuideLine = data.dstGuideLine;
        this.mjoNavi = data.mjoNavi;
        this.voiceAssist = data.voiceAssist;
        this.broadCast = data.broadCast;
        this.lightColumn = data.lightColumn;
        this.confVersion = data.confVersion;
        this.isUploadSuccess = data.isUploadSuccess;
        this.exploreWay = data.exploreWay;
        this.pathPreference = data.pathPreference;
        this.audioFocusStyle = data.audioFocusStyle;
        this.isPlayTtsWhenCall = data.isPlayTtsWhenCall;
        this.recordLocation = data.recordLocation;
        this.screenOrientation = data.screenOrientation;
    }
}
