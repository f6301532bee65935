/*
 * Holds one snapshot of navigation settings as an immutable Wire protobuf message with 17 fields,
 * tagged 1 to 17, of which only the timestamp is required. Instances come either from the public
 * constructor, which takes every value directly and checks nothing, or from Builder. Builder's
 * mutable public fields are set through chained setters and then passed to the private constructor
 * by build(). equals and hashCode compare and hash the same 17 fields in tag order, and hashCode
 * caches its result in the field that Wire's Message base provides. Unset fields stay null rather
 * than taking their DEFAULT_ values.
 */
package com.didi.map.setting.sdk.business.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * config 信息.
 */
public final class ConfInfo extends Message {

    /**
     * Each default is named DEFAULT_ plus the upper-cased field name. Nothing in this class
     * applies them, so code that reads a null field and wants its default has to substitute the
     * value itself.
     */
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final NaviType DEFAULT_NAVITYPE = NaviType.Unknown;
    public static final Boolean DEFAULT_AUTONAVI = false;
    public static final Boolean DEFAULT_TRIPAUTONAVI = false;
    public static final NightMode DEFAULT_NIGHTMODE = NightMode.Auto;
    public static final ViewMode DEFAULT_VIEWMODE = ViewMode.North;
    public static final Boolean DEFAULT_TRAFFIC = false;
    public static final Boolean DEFAULT_DSTGUIDELINE = false;
    public static final Boolean DEFAULT_BROADCAST = false;
    public static final Boolean DEFAULT_LIGHTCOLUMN = false;
    public static final Boolean DEFAULT_MJONAVI = false;
    public static final Boolean DEFAULT_VOICEASSIST = false;
    public static final Boolean DEFAULT_EXPLOREWAY = false;
    public static final Integer DEFAULT_PATHPREFERENCE = 0;
    public static final MusicControl DEFAULT_MUSICCONTROL = MusicControl.TurnDown;
    public static final Boolean DEFAULT_VOICEBYPHONE = false;
    public static final Boolean DEFAULT_RECORDLOCATION = false;

    /**
     * 时间戳
     */
    @ProtoField(tag = 1, type = INT64, label = REQUIRED)
    public final Long timestamp;

    /**
     * 导航类型
     */
    @ProtoField(tag = 2, type = ENUM)
    public final NaviType naviType;

    /**
     * 自动导航
     */
    @ProtoField(tag = 3, type = BOOL)
    public final Boolean autoNavi;

    /**
     * 行程自动导航
     */
    @ProtoField(tag = 4, type = BOOL)
    public final Boolean tripAutoNavi;

    /**
     * 夜间模式
     */
    @ProtoField(tag = 5, type = ENUM)
    public final NightMode nightmode;

    /**
     * 视图模式
     */
    @ProtoField(tag = 6, type = ENUM)
    public final ViewMode viewMode;

    /**
     * 交通路况
     */
    @ProtoField(tag = 7, type = BOOL)
    public final Boolean traffic;

    /**
     * 目的地收缩线
     */
    @ProtoField(tag = 8, type = BOOL)
    public final Boolean dstGuideLine;

    /**
     * 播报
     */
    @ProtoField(tag = 9, type = BOOL)
    public final Boolean broadcast;

    /**
     * 光柱
     */
    @ProtoField(tag = 10, type = BOOL)
    public final Boolean lightColumn;

    /**
     * 莫及导航
     */
    @ProtoField(tag = 11, type = BOOL)
    public final Boolean mjoNavi;

    /**
     * 语音助手
     */
    @ProtoField(tag = 12, type = BOOL)
    public final Boolean voiceAssist;

    /**
     * 新路线探索
     */
    @ProtoField(tag = 13, type = BOOL)
    public final Boolean exploreWay;

    /**
     * 路径偏好
     */
    @ProtoField(tag = 14, type = INT32)
    public final Integer pathPreferences;

    /**
     * 音频焦点类型
     */
    @ProtoField(tag = 15, type = ENUM)
    public final MusicControl musicControl;

    /**
     * 来电状态下是否开启语音播报
     */
    @ProtoField(tag = 16, type = BOOL)
    public final Boolean voiceByPhone;

    /**
     * 是否采集自己的位置
     */
    @ProtoField(tag = 17, type = BOOL)
    public final Boolean recordLocation;

    /**
     * Assigns each argument as given, with no required-field check, so unlike Builder.build() this
     * path accepts a null timestamp. Arguments follow tag order, so a new field must go at the
     * matching position here, in the private constructor and in Builder.
     */
    public ConfInfo(Long timestamp, NaviType naviType, Boolean autoNavi, Boolean tripAutoNavi, NightMode nightmode, ViewMode viewMode,
                    Boolean traffic, Boolean dstGuideLine, Boolean broadcast, Boolean lightColumn, Boolean mjoNavi,
                    Boolean voiceAssist, Boolean exploreWay, Integer pathPreferences, MusicControl musicControl,
                    Boolean voiceByPhone, Boolean recordLocation) {
        this.timestamp = timestamp;
        this.naviType = naviType;
        this.autoNavi = autoNavi;
        this.tripAutoNavi = tripAutoNavi;
        this.nightmode = nightmode;
        this.viewMode = viewMode;
        this.traffic = traffic;
        this.dstGuideLine = dstGuideLine;
        this.broadcast = broadcast;
        this.lightColumn = lightColumn;
        this.mjoNavi = mjoNavi;
        this.voiceAssist = voiceAssist;
        this.exploreWay = exploreWay;
        this.pathPreferences = pathPreferences;
        this.musicControl = musicControl;
        this.voiceByPhone = voiceByPhone;
        this.recordLocation = recordLocation;
    }

    /**
     * Reached only from build(), after the required fields have been checked.
     */
    private ConfInfo(Builder builder) {
        this(builder.timestamp, builder.naviType, builder.autoNavi, builder.tripAutoNavi, builder.nightmode, builder.viewMode,
                builder.traffic, builder.dstGuideLine, builder.broadcast, builder.lightColumn, builder.mjoNavi,
                builder.voiceAssist, builder.exploreWay, builder.pathPreferences, builder.musicControl, builder.voiceByPhone,
                builder.recordLocation);
        // Comes after this(...) because the constructor call must be first; Wire's setBuilder
        // carries the builder's unknown fields over to the new message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // The identity check skips all 17 field comparisons.
        if (other == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false before any cast.
        if (!(other instanceof ConfInfo)) {
            return false;
        }
        ConfInfo o = (ConfInfo) other;
        // Uses Wire's two-argument equals helper, which treats two nulls as equal, so a field
        // unset on both sides matches. A null field never equals its DEFAULT_ value: for example,
        // autoNavi null against false compares unequal.
        return equals(timestamp, o.timestamp) && equals(naviType, o.naviType) && equals(autoNavi, o.autoNavi)
                && equals(tripAutoNavi, o.tripAutoNavi) && equals(nightmode, o.nightmode) && equals(viewMode, o.viewMode) &&
                equals(traffic, o.traffic) && equals(dstGuideLine, o.dstGuideLine) && equals(broadcast, o.broadcast)
                && equals(lightColumn, o.lightColumn) && equals(mjoNavi, o.mjoNavi) && equals(voiceAssist, o.voiceAssist)
                && equals(exploreWay, o.exploreWay) && equals(pathPreferences, o.pathPreferences)
                && equals(musicControl, o.musicControl) && equals(voiceByPhone, o.voiceByPhone)
                && equals(recordLocation, o.recordLocation);
    }

    @Override
    public int hashCode() {
        // hashCode here is the cached field inherited from Message, where 0 means not yet
        // computed.
        int result = hashCode;
        // A message whose hash really comes out as 0, such as one with every field null, fails
        // this test every time and is recomputed on each call.
        if (result == 0) {
            // Each following step multiplies the running result by 37 and adds the next field's
            // hash, or 0 for null, in tag order. For example, timestamp 2L and naviType null give
            // 2 after this line and 2*37+0 = 74 after the next. int overflow across the 17 steps
            // wraps silently.
            result = timestamp != null ? timestamp.hashCode() : 0;
            result = result * 37 + (naviType != null ? naviType.hashCode() : 0);
            result = result * 37 + (autoNavi != null ? autoNavi.hashCode() : 0);
            result = result * 37 + (tripAutoNavi != null ? tripAutoNavi.hashCode() : 0);
            result = result * 37 + (nightmode != null ? nightmode.hashCode() : 0);
            result = result * 37 + (viewMode != null ? viewMode.hashCode() : 0);
            result = result * 37 + (traffic != null ? traffic.hashCode() : 0);
            result = result * 37 + (dstGuideLine != null ? dstGuideLine.hashCode() : 0);
            result = result * 37 + (broadcast != null ? broadcast.hashCode() : 0);
            result = result * 37 + (lightColumn != null ? lightColumn.hashCode() : 0);
            result = result * 37 + (mjoNavi != null ? mjoNavi.hashCode() : 0);
            result = result * 37 + (voiceAssist != null ? voiceAssist.hashCode() : 0);
            result = result * 37 + (exploreWay != null ? exploreWay.hashCode() : 0);
            result = result * 37 + (pathPreferences != null ? pathPreferences.hashCode() : 0);
            result = result * 37 + (musicControl != null ? musicControl.hashCode() : 0);
            result = result * 37 + (voiceByPhone != null ? voiceByPhone.hashCode() : 0);
            result = result * 37 + (recordLocation != null ? recordLocation.hashCode() : 0);
            // Caching holds because every field is final and the message cannot change after
            // construction.
            hashCode = result;
        }
        return result;
    }

    /**
     * Three labels differ from the field names: pathPreferences prints as pathPreference,
     * musicControl as audioFocusStyle and voiceByPhone as isPlayTtsWhenCall, so logs must be
     * searched by those labels. Null fields print as null.
     */
    public String toString() {
        return "ConfInfo, timestamp:" + timestamp + ", naviType:" + naviType + ", autoNavi:" + autoNavi + ", tripAutoNavi:" + tripAutoNavi
                + ", nightmode:" + nightmode + ", viewMode:" + viewMode + ", traffic:" + traffic + ", dstGuideLine:" + dstGuideLine
                + ", broadcast:" + broadcast + ", lightColumn:" + lightColumn + ", mjoNavi:" + mjoNavi + ", voiceAssist:" + voiceAssist + ", exploreWay:"
                + exploreWay + ", pathPreference:" + pathPreferences + ", audioFocusStyle:" + musicControl + ", isPlayTtsWhenCall:"
                + voiceByPhone + ", recordLocation:" + recordLocation;
    }

    /**
     * Mutable counterpart used to assemble a ConfInfo field by field; its public fields mirror the
     * message's and may be written directly or through the chained setters.
     */
    public static final class Builder extends Message.Builder<ConfInfo> {

        /**
         * Every field starts null; build() rejects a null timestamp, while all the others may stay
         * null.
         */
        public Long timestamp;
        public NaviType naviType;
        public Boolean autoNavi;
        public Boolean tripAutoNavi;
        public NightMode nightmode;
        public ViewMode viewMode;
        public Boolean traffic;
        public Boolean dstGuideLine;
        public Boolean broadcast;
        public Boolean lightColumn;
        public Boolean mjoNavi;
        public Boolean voiceAssist;
        public Boolean exploreWay;
        public Integer pathPreferences;
        public MusicControl musicControl;
        public Boolean voiceByPhone;
        public Boolean recordLocation;

        public Builder(){}

        /**
         * Copies all 17 values from an existing message so that a few can be changed before
         * building a new one; super(message) also lets Wire copy that message's unknown fields.
         */
        public Builder(ConfInfo message) {
            super(message);
            // A null message leaves an empty builder, the same as the no-argument constructor.
            if(message==null) {
                return;
            }
            this.timestamp = message.timestamp;
            this.naviType = message.naviType;
            this.autoNavi = message.autoNavi;
            this.tripAutoNavi = message.tripAutoNavi;
            this.nightmode = message.nightmode;
            this.viewMode = message.viewMode;
            this.traffic = message.traffic;
            this.dstGuideLine = message.dstGuideLine;
            this.broadcast = message.broadcast;
            this.lightColumn = message.lightColumn;
            this.mjoNavi = message.mjoNavi;
            this.voiceAssist = message.voiceAssist;
            this.exploreWay = message.exploreWay;
            this.pathPreferences = message.pathPreferences;
            this.musicControl = message.musicControl;
            this.voiceByPhone = message.voiceByPhone;
            this.recordLocation = message.recordLocation;
        }

        /**
         * Each setter stores its argument, null included, and returns this so calls can be
         * chained; passing null clears a value set earlier.
         */
        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder naviType(NaviType naviType) {
            this.naviType = naviType;
            return this;
        }

        public Builder autoNavi(Boolean autoNavi) {
            this.autoNavi = autoNavi;
            return this;
        }

        public Builder tripAutoNavi(Boolean tripAutoNavi) {
            this.tripAutoNavi = tripAutoNavi;
            return this;
        }

        public Builder nightmode(NightMode nightmode) {
            this.nightmode = nightmode;
            return this;
        }

        public Builder viewMode(ViewMode viewMode) {
            this.viewMode = viewMode;
            return this;
        }

        public Builder traffic(Boolean traffic) {
            this.traffic = traffic;
            return this;
        }

        public Builder dstGuideLine(Boolean dstGuideLine) {
            this.dstGuideLine = dstGuideLine;
            return this;
        }

        public Builder broadcast(Boolean broadcast) {
            this.broadcast = broadcast;
            return this;
        }

        public Builder lightColumn(Boolean lightColumn) {
            this.lightColumn = lightColumn;
            return this;
        }

        public Builder mjoNavi(Boolean mjoNavi) {
            this.mjoNavi = mjoNavi;
            return this;
        }

        public Builder voiceAssist(Boolean voiceAssist) {
            this.voiceAssist = voiceAssist;
            return this;
        }

        public Builder exploreWay(Boolean exploreWay) {
            this.exploreWay = exploreWay;
            return this;
        }

        /** Wire finds each setter by its field's name. */
        public Builder pathPreferences(Integer pathPreferences) {
            this.pathPreferences = pathPreferences;
            return this;
        }

        public Builder musicControl(MusicControl musicControl) {
            this.musicControl = musicControl;
            return this;
        }

        public Builder voiceByPhone(Boolean voiceByPhone) {
            this.voiceByPhone = voiceByPhone;
            return this;
        }

        public Builder recordLocation(Boolean recordLocation) {
            this.recordLocation = recordLocation;
            return this;
        }

        /**
         * May be called more than once; each call creates a new message from the builder's current
         * values.
         */
        public ConfInfo build() {
            // Wire's reflective check of REQUIRED fields throws an IllegalStateException when
            // timestamp is null, before any message is created.
            checkRequiredFields();
            return new ConfInfo(this);
        }
    }
}
