/*
 * setConfig reads optional keys from the JS config, falls back to defaults, builds an
 * SKDatePickerConfig through buildPickerConfig and applies it to the wrapped picker. The first
 * applied config also sends one onTimeSelected event with the picker's current selection. After
 * that, only wheel movement, routed through onWheelChanged, sends events. Every event goes through
 * emitTimeSelected, which needs the view's React tag to find a dispatcher.
 */
package com.didi.drn.hummerx.datepicker;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.didi.skeleton.timestrategy.SKDatePickerConfig;
import com.didi.skeleton.timestrategy.SKTimeConfig;
import com.didi.skeleton.timestrategy.view.SKCommonDatePickerView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerHelper;
import com.facebook.react.uimanager.events.EventDispatcher;

import kotlin.Unit;

/**
 * HMXIDatePickerView 是 RN 与 Android 原生时间选择之间的适配层。
 *
 * <p>核心职责：
 * <ul>
 *     <li>持有 {@link SKCommonDatePickerView} 实例，接收 RN 侧参数并映射到 {@link SKDatePickerConfig} / {@link SKTimeConfig}。</li>
 *     <li>注册 {@code onWheelChangedCallback}，将滚轮结果包装为 WritableMap 事件并通过 {@link HMXIDatePickerViewEvent} 派发。</li>
 *     <li>首次设置配置后回传“当前选中时间”，确保 JS 侧立即拿到初始值。</li>
 * </ul>
 *
 * <p>数据链路：
 * <ol>
 *     <li>ViewManager 传入 {@link ReadableMap} config。</li>
 *     <li>{@link #setConfig(ReadableMap)} 解析字段 → {@link SKDatePickerConfig} → {@link SKCommonDatePickerView#applyConfig}。</li>
 *     <li>原生滚动触发 {@code onWheelChangedCallback} → {@link #emitTimeSelected(long)} → EventDispatcher → JS。</li>
 * </ol>
 */
public class HMXIDatePickerView extends FrameLayout {

    /**
     * Used only to look up the event dispatcher for this view's tag.
     */
    public final ThemedReactContext themedContext;
    public final SKCommonDatePickerView pickerView;
    /**
     * Becomes true at the first non-null config, so later config changes do not repeat the initial
     * event.
     */
    public boolean initialized = false;

    public HMXIDatePickerView(@NonNull ThemedReactContext context) {
        super(context);
        this.themedContext = context;
        pickerView = new SKCommonDatePickerView(context);
        addView(pickerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The Kotlin (Long) -> Unit callback is satisfied by onWheelChanged, which returns a Unit
        // value.
        pickerView.setOnWheelChangedCallback(this::onWheelChanged);
    }

    public void setConfig(@Nullable ReadableMap config) {
        // A null config leaves the picker with whatever it last applied.
        if (config == null || pickerView == null) {
            return;
        }

        // JS numbers arrive as doubles, so initialDate is read with getDouble and truncated; for
        // example, 1234.9 becomes 1234. A missing key gives 0. The other defaults are an interval
        // of 10, an appointmentDay of 3, an earliestDelta of 60 and hours 0 to 24.
        long initialDate = config.hasKey("initialDate") ? (long) config.getDouble("initialDate") : 0L;
        int minutesInterval = config.hasKey("minutesInterval") ? config.getInt("minutesInterval") : 10;
        int appointmentDay = config.hasKey("appointmentDay") ? config.getInt("appointmentDay") : 3;
        int earliestDelta = config.hasKey("earliestDelta") ? config.getInt("earliestDelta") : 60;
        // This flag is true only when the key isSupportnow is present and true; key matching is
        // case-sensitive.
        boolean isSupportNow = config.hasKey("isSupportnow") && config.getBoolean("isSupportnow");
        int startHourValue = config.hasKey("startHourValue") ? config.getInt("startHourValue") : 0;
        int endHourValue = config.hasKey("endHourValue") ? config.getInt("endHourValue") : 24;

        SKDatePickerConfig skConfig = buildPickerConfig(
                initialDate,
                minutesInterval,
                appointmentDay,
                earliestDelta,
                isSupportNow,
                startHourValue,
                endHourValue
        );

        pickerView.applyConfig(skConfig, null);

        // The first event lets JS receive a value without the user scrolling. The selection is
        // read and dispatched through UIThreadUtils.runOnUiThread.
        if (!initialized) {
            initialized = true;
            UIThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    emitTimeSelected(pickerView.getCurrentSelectTime());
                }
            });
        }
    }

    public final Unit onWheelChanged(Long time) {
        emitTimeSelected(time);
        return null;
    }

    public void emitTimeSelected(long time) {
        WritableMap event = Arguments.createMap();
        // WritableMap has no long setter, so the time is stored as a double; values above 2^53
        // lose precision.
        event.putDouble("time", time);
        int surfaceId = UIManagerHelper.getSurfaceId(this);
        // If no dispatcher is found for this view's tag, the event is dropped without error.
        EventDispatcher eventDispatcher = UIManagerHelper.getEventDispatcherForReactTag(themedContext, getId());
        if (eventDispatcher != null) {
            eventDispatcher.dispatchEvent(new HMXIDatePickerViewEvent(surfaceId, getId(), event));
        }
    }

    /**
     * A pure mapping with no side effects: each time argument goes to its SKTimeConfig setter, and
     * initialDate is set on the outer config.
     */
    public static SKDatePickerConfig buildPickerConfig(
            long initialDate,
            int minutesInterval,
            int appointmentDay,
            int earliestDelta,
            boolean isSupportNow,
            int startHourValue,
            int endHourValue
    ) {
        SKDatePickerConfig pickerConfig = new SKDatePickerConfig();
        SKTimeConfig timeConfig = new SKTimeConfig();
        timeConfig.setMinutesInterval(minutesInterval);
        timeConfig.setAppointmentDay(appointmentDay);
        timeConfig.setEarliestDelta(earliestDelta);
        timeConfig.setSupportNow(isSupportNow);
        timeConfig.setStartHourValue(startHourValue);
        timeConfig.setEndHourValue(endHourValue);
        pickerConfig.setTimeConfig(timeConfig);
        pickerConfig.setInitialDate(initialDate);
        return pickerConfig;
    }
}
