// Stand-in for the date-picker widget library: one wheel of the times the config allows.
package com.didi.skeleton.timestrategy.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.didi.skeleton.timestrategy.SKDatePickerConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SKCommonDatePickerView extends FrameLayout {
    private final NumberPicker wheel;
    private List<Long> slots = new ArrayList<>();
    private Function1<Long, Unit> onWheelChanged;

    public SKCommonDatePickerView(Context context) {
        super(context);
        wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (onWheelChanged != null) {
                onWheelChanged.invoke(getCurrentSelectTime());
            }
        });
    }

    public void setOnWheelChangedCallback(Function1<Long, Unit> callback) {
        onWheelChanged = callback;
    }

    /** Fills the wheel from the config and selects the first time at or after its initial date. */
    public void applyConfig(SKDatePickerConfig config, Long selectedTime) {
        slots = config.slots(System.currentTimeMillis());
        String[] labels = new String[Math.max(1, slots.size())];
        labels[0] = "";
        for (int i = 0; i < slots.size(); i++) {
            long t = slots.get(i);
            labels[i] = t == 0 ? "现在" : DateFormat.format("MM-dd HH:mm", t).toString();
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        long wanted = selectedTime != null ? selectedTime : config.initialDate;
        int index = 0;
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i) >= wanted) {
                index = i;
                break;
            }
        }
        wheel.setValue(index);
    }

    /** The selected time in milliseconds; 0 for "now" or when nothing can be picked. */
    public Long getCurrentSelectTime() {
        return slots.isEmpty() ? 0L : slots.get(wheel.getValue());
    }
}
