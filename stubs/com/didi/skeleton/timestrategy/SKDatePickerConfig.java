// Stand-in for the date-picker widget library: the picker's settings and its first selection.
package com.didi.skeleton.timestrategy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SKDatePickerConfig {
    SKTimeConfig timeConfig = new SKTimeConfig();
    public long initialDate;

    public void setTimeConfig(SKTimeConfig timeConfig) {
        this.timeConfig = timeConfig;
    }

    public void setInitialDate(long initialDate) {
        this.initialDate = initialDate;
    }

    /**
     * The times that can be picked, in milliseconds: 0 for "now" when allowed, then every
     * minutesInterval from now + earliestDelta (rounded up) to the end of the last appointment day,
     * within the allowed hours.
     */
    public List<Long> slots(long now) {
        SKTimeConfig c = timeConfig;
        long step = Math.max(1, c.minutesInterval) * 60_000L;
        List<Long> slots = new ArrayList<>();
        if (c.supportNow) {
            slots.add(0L);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long dayStart = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_MONTH, Math.max(1, c.appointmentDay));
        long end = cal.getTimeInMillis();
        long earliest = now + c.earliestDelta * 60_000L;
        long t = dayStart + ((earliest - dayStart + step - 1) / step) * step;
        for (; t < end; t += step) {
            cal.setTimeInMillis(t);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            if (hour >= c.startHourValue && hour < c.endHourValue) {
                slots.add(t);
            }
        }
        return slots;
    }
}
