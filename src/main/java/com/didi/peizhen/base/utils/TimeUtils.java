/*
 * Turns epoch timestamps and durations into Chinese display strings and answers day and range
 * questions about them. Day labels and dates use Calendar and SimpleDateFormat in the device's
 * default zone, while getDayIndexGmt8 and isSameDayGmt8 fix the zone at UTC+8 by shifting the
 * timestamp. The elapsed helpers expect start values taken from SystemClock.elapsedRealtime, not
 * wall-clock time. formatDurationFromMillis builds on toDays, hoursOfMillis and minutesOfMillis.
 * Within this class, the shared MINUTE_SECOND_FORMAT is used only inside the synchronized
 * formatCountdown.
 */
package com.didi.peizhen.base.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * 用于时间显示格式转换
 */
public class TimeUtils {
    public static final int MILLIS_PER_SECOND = 1000;
    public static final long TEN_SECONDS_MS = 10_000; // 10秒对应的毫秒数
    public static final long ONE_MINUTE_MS = 60_000;
    public static final long ONE_HOUR_MS = 3_600_000;
    public static final long ONE_DAY_MS = 86_400_000;
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int SECONDS_PER_HOUR = 3_600;
    public static final int SECONDS_PER_DAY = 86_400;
    /**
     * Evaluated in long because ONE_DAY_MS is long; 31 × 86,400,000 = 2,678,400,000 would overflow
     * int arithmetic.
     */
    public static final long THIRTY_ONE_DAYS_MS = 31 * ONE_DAY_MS;
    /**
     * One formatter instance is shared by every caller, and SimpleDateFormat keeps mutable state,
     * which is why formatCountdown, its user here, is synchronized.
     */
    public static SimpleDateFormat MINUTE_SECOND_FORMAT = new SimpleDateFormat("mm:ss");

    static {
        // UTC makes format(millis) read the value as a plain duration from the epoch, so a zone
        // with a non-whole-hour offset cannot shift the minutes shown.
        MINUTE_SECOND_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static final String LABEL_TODAY = "今天";
    public static final String LABEL_TOMORROW = "明天";
    public static final String LABEL_DAY_AFTER_TOMORROW = "后天";
    public static final String LABEL_TIME_UP = "时间结束";
    /**
     * 将毫秒数转换成今天，明天，后天等显示
     *
     * @param milliSeconds 毫秒数
     */
    public static String formatDisplayDate(long milliSeconds) {
        String dateStr;
        // 使用API分别获取日期中的“天”
        String day = getRelativeDayLabel(milliSeconds);
        // A label means the time falls between today and the day after tomorrow, so the clock time
        // is appended, e.g. 今天09:30. Otherwise only month and day are shown, e.g. 03月07日, with no
        // year or time.
        if (!TextUtils.isEmpty(day)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
            String date = sdf.format(new Date(milliSeconds));
            dateStr = !TextUtils.isEmpty(date) ? day + date : day;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            dateStr = sdf.format(new Date(milliSeconds));
        }
        return dateStr;
    }

    /**
     * 获取今天、明天、后天等字符串标签，属于当前月时返回“今天”、“明天”、“后天”，其余日期以及不属于本月的日期返回null.
     *
     * @param millis 毫秒数
     */
    public static String getRelativeDayLabel(long millis) {
        // Only the day-of-month difference is compared, and only when year and month match the
        // current date. With today the 31st, a timestamp on the 1st of next month gets null, not
        // 明天. Past days give negative differences and also fall through to null.
        Calendar currentDate = Calendar.getInstance();
        int today = currentDate.get(Calendar.DATE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int day = calendar.get(Calendar.DATE);
        int rDay = day - today;
        String dayStr = null;
        if(currentDate.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                && currentDate.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            switch (rDay) {
                case 0 : dayStr = LABEL_TODAY; break;
                case 1 : dayStr = LABEL_TOMORROW; break;
                case 2: dayStr = LABEL_DAY_AFTER_TOMORROW; break;
            }
        }
        return dayStr;
    }

    /**
     * Shows at most the minutes and seconds as mm:ss, and any hour is dropped: 125,000 ms gives
     * 02:05, and 3,725,000 ms (1 h 2 min 5 s) also gives 02:05. Anything at or below one second,
     * including zero or negative values, returns the same text as LABEL_TIME_UP.
     */
    public static synchronized String formatCountdown(long milliSeconds){
        String dateStr = "";
        if(milliSeconds > 1000) {
            dateStr = MINUTE_SECOND_FORMAT.format(milliSeconds);
        }else{
            dateStr = "时间结束";
        }
        return dateStr;
    }

    /**
     *  根据秒格式化成指定字符串
     */
    public static String formatDurationSeconds(final int seconds) {
        // 如果不到1分钟的车程，就显示“即将到达”
        if (seconds < SECONDS_PER_MINUTE) {
            return "即将到达";
        }
        StringBuffer sb = new StringBuffer();
        // Both parts truncate, and leftover seconds are dropped. 3725 s gives 1小时2分钟, and 3600 s
        // gives just 1小时 because a zero minute part is skipped.
        int hours = seconds / SECONDS_PER_HOUR;
        int minutes = (seconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        if (minutes > 0) {
            sb.append(minutes).append("分钟");
        }

        return sb.toString();
    }

    /**
     * 根据秒数来格式化显示，不足一天的返回类似“2小时30分钟”，超过一天的返回类似“3天5小时”
     *
     * @param milliSeconds 秒数
     */
    public static String formatDurationFromMillis(long milliSeconds) {
        // The argument is multiplied by 1000, so it is read as seconds, not milliseconds. 9000
        // becomes 9,000,000 ms and ends as 2小时30分钟.
        long time = milliSeconds * MILLIS_PER_SECOND;
        StringBuffer sb = new StringBuffer();
        int days = toDays(time);
        int hours = hoursOfMillis(time % ONE_DAY_MS);
        // 加59秒，使不足一分钟的部分向上取整
        int minutes = minutesOfMillis(time % ONE_HOUR_MS + 59_000L);
        // minutes is the minute part rounded up, so it can reach 60. At 23 h 59 min within a day
        // the result rounds to whole days and only the day count is printed: 86,340 s gives 1天.
        if (hours == 23 && minutes >= 59) {
            days += 1;
            sb.append(days).append("天");
        } else if (days > 0) {
            // When days are present, the hour is rounded up on any leftover minute and carried
            // into days. 90,060 s (1 d 1 h 1 min) gives 1天2小时, and 1 d 23 h 30 min gives 2天0小时.
            if(minutes>0) {
                hours += 1;
                days += hours / 24;
                hours = hours % 24;
            }
            sb.append(days).append("天");
            sb.append(hours).append("小时");
        }else {
            // Carries a rounded-up 60 into the hour, so 3599 s gives 1小时0分钟. Minutes are always
            // printed: 0 s gives 0分钟, and 1 s rounds up to 1分钟.
            hours = hours + minutes /60;
            minutes = minutes % 60;
            if (hours > 0) {
                sb.append(hours).append("小时");
            }
            sb.append(minutes).append("分钟");
        }

        return sb.toString();
    }

    public static String formatDurationOrDefault(Long duration, String defaultValue) {
        String durationText = defaultValue;
        // A null duration returns defaultValue unchanged. Otherwise the value goes through
        // formatDurationFromMillis and is therefore read as seconds.
        if (duration != null) {
            durationText = formatDurationFromMillis(duration);
        }
        return durationText;
    }

    /**
     * 用于算剩余的有几个小时
     *
     * @param seconds 秒
     */
    public static int getCeilHours(long seconds) {
        // Adding 59 before truncating only rolls up values within 59 s of the next hour: 3541 s
        // gives 1, while 3540 s gives 0.
        return (int) ((seconds + 59) / SECONDS_PER_HOUR);
    }

    /**
     * 用于算剩余的有几分钟
     */
    public static int getCeilMinutesRemainder(long seconds) {
        // Uses the same +59 shift as getCeilHours so the pair agree. 3661 s becomes 3720, giving 1
        // from getCeilHours and 2 from this method.
        return (int) (((seconds + 59) % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE);
    }

    /**
     * 判断时间范围
     */
    public static boolean isInTimeRange(String begin, String end, String pattern) {
        try {
            // The current time is formatted and reparsed with the same pattern, so only the fields
            // in the pattern are compared, e.g. clock time for HH:mm. Both bounds are exclusive:
            // for a 20:00–08:00 range, exactly 20:00 gives false and 23:15 gives true. A parse
            // failure or a bad pattern is caught, printed, and returns false.
            DateFormat format = new SimpleDateFormat(pattern);
            Date beginTime = format.parse(begin);
            Date endTime = format.parse(end);
            //设置当前时间
            Date now = format.parse(format.format(new Date()));
            //结束时间小于起始时间时，查询跨二天的时间，如20：00～8：00 今天的20：00起至明天的8：00
            if (endTime.before(beginTime)) {
                if (now.after(beginTime) || now.before(endTime)) {
                    return true;
                }
            } else {// 开始时间在结束时间之前
                if (now.after(beginTime) && now.before(endTime)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 两个毫秒是否属于同一天
     *
     * @param time1 毫秒
     * @param time2 毫秒
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Fields come from the device's default zone, so two timestamps can be the same day here
        // yet differ in isSameDayGmt8.
        return c1.get(Calendar.DATE) == c2.get(Calendar.DATE)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /**
     * 两个时间戳间隔分钟数
     */
    public static long minutesBetween(long startMillis, long endMillis) {
        // Truncates toward zero and goes negative when endMillis is earlier; 119,999 ms gives 1.
        return TimeUnit.MILLISECONDS.toMinutes(endMillis - startMillis);
    }

    /**
     * 距指定的开机后时间点过去了多少分钟
     *
     * @param startMillis 毫秒
     * @return 分钟
     */
    public static long elapsedMinutesSince(long startMillis) {
        // startMillis must come from SystemClock.elapsedRealtime, which counts from boot and
        // includes deep sleep. A wall-clock value gives a meaningless result.
        return TimeUnit.MILLISECONDS.toMinutes(SystemClock.elapsedRealtime() - startMillis);
    }

    /**
     * 是否是东八区的同一天
     */
    public static boolean isSameDayGmt8(long date1, long date2) {
        long index1 = getDayIndexGmt8(date1);
        long index2 = getDayIndexGmt8(date2);

        return index1 == index2;
    }

    public static long secondsBetween(long startMillis, long endMillis) {
        return TimeUnit.MILLISECONDS.toSeconds(endMillis - startMillis);
    }

    public static long elapsedSecondsSince(long startMillis) {
        return TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime() - startMillis);
    }

    public static long elapsedMillisSince(long startMillis) {
        // toMillis on a millisecond value returns it unchanged, so this is the raw elapsed
        // difference.
        return TimeUnit.MILLISECONDS.toMillis(SystemClock.elapsedRealtime() - startMillis);
    }

    /**
     * 获取指定日期的 GMT+8 天 Index（距离一个固定基点的天数）
     *
     * @param milliseconds 这个指定的时间 0 时区 时间戳
     * @return 距离基点的天数 Index
     */
    public static int getDayIndexGmt8(long milliseconds) {
        // Shifting by 8 hours before whole-day division puts day boundaries at UTC+8 midnight. For
        // example, 57,600,000 ms (16:00 UTC on the epoch day) becomes 86,400,000 and gets index 1.
        return (int) TimeUnit.MILLISECONDS.toDays(milliseconds + TimeUnit.HOURS.toMillis(8));
    }

    /**
     * 将时间戳转成天
     */
    public static int toDays(long timeMillis) {
        // Truncates to whole days and casts to int.
        return (int) TimeUnit.MILLISECONDS.toDays(timeMillis);
    }

    /**
     * 将时间戳转成小时数
     *
     * @param timeMillis 例如，3600931 换算下来是 1小时零931毫秒，则返回 1
     */
    public static int hoursOfMillis(long timeMillis) {
        return (int) TimeUnit.MILLISECONDS.toHours(timeMillis);
    }

    /**
     * 将时间戳转成分钟数
     *
     * @param timeMillis 例如，212031 换算下来是 3分钟32秒零31毫秒，则返回 3
     */
    public static int minutesOfMillis(long timeMillis) {
        return (int) TimeUnit.MILLISECONDS.toMinutes(timeMillis);
    }

    /**
     * 将时间戳转成秒数
     *
     * @param timeMillis 例如，25032 换算下来刚好是 25秒零32毫秒，则返回 25
     */
    public static int secondsOfMillis(long timeMillis) {
        return (int) TimeUnit.MILLISECONDS.toSeconds(timeMillis);
    }
}
