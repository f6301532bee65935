/*
 * Reads loosely typed values as booleans, numbers or strings, with a caller-supplied fallback.
 * Each get* method returns the default for a null map, then looks up the key and hands the value
 * to the matching to* converter. The numeric converters accept the exact boxed type, any other
 * Number through the usual Java conversions, or a trimmed String. They return the default for
 * null, unsupported types, blank strings and unparsable text.
 */
package com.didi.peizhen.base.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public final class TypeCastUtils {
    public static boolean getBoolean(@Nullable Map<String, Object> data, @NonNull String key, boolean defaultValue) {
        if (data == null) {
            return defaultValue;
        }

        Object value = data.get(key);
        return toBoolean(value, defaultValue);
    }

    public static double getDouble(@Nullable Map<String, Object> data, @NonNull String key, double defaultValue) {
        if (data == null) {
            return defaultValue;
        }

        Object value = data.get(key);
        return toDouble(value, defaultValue);
    }

    public static float getFloat(@Nullable Map<String, Object> data, @NonNull String key, float defaultValue) {
        if (data == null) {
            return defaultValue;
        }

        Object value = data.get(key);
        return toFloat(value, defaultValue);
    }

    public static int getInt(@Nullable Map<String, Object> data, @NonNull String key, int defaultValue) {
        if (data == null) {
            return defaultValue;
        }

        Object value = data.get(key);
        return toInt(value, defaultValue);
    }

    public static long getLong(@Nullable Map<String, Object> data, @NonNull String key, long defaultValue) {
        if (data == null) {
            return defaultValue;
        }

        Object value = data.get(key);
        return toLong(value, defaultValue);
    }

    @Nullable
    public static String getString(@Nullable Map<String, Object> data, @NonNull String key) {
        return getStringOrDefault(data, key, null);
    }

    @Nullable
    public static String getStringOrDefault(@Nullable Map<String, Object> data, @NonNull String key, @Nullable String defaultValue) {
        if (data == null) {
            return defaultValue;
        }

        Object value = data.get(key);
        if (value == null) {
            return defaultValue;
        }

        // Non-string values use String.valueOf, so Integer 5 becomes "5" and Double 1.0 becomes
        // "1.0".
        return value instanceof String ? (String) value : String.valueOf(value);
    }

    public static boolean toBoolean(@Nullable Object value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Boolean) {
            return (boolean) value;
        } else if (value instanceof Number) {
            // Numbers are truncated to int first, so 0.5 and 4294967296L both read as false.
            return ((Number) value).intValue() != 0;
        } else if (value instanceof String) {
            String valueStr = ((String) value).trim();
            // Only "true" and "yes" in any case, and "1", are true. Any other string, including
            // "0", "false" or a blank, returns false rather than the default.
            return "true".equalsIgnoreCase(valueStr) || "1".equals(valueStr) || "yes".equalsIgnoreCase(valueStr);
        } else {
            return defaultValue;
        }
    }

    public static double toDouble(@Nullable Object value, double defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Double) {
            return (double) value;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof String) {
            String valueStr = ((String) value).trim();
            if (valueStr.isEmpty()) {
                return defaultValue;
            }
            try {
                // Double.parseDouble also accepts forms such as "1e3", "NaN" and "Infinity".
                return Double.parseDouble(valueStr);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public static float toFloat(@Nullable Object value, float defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Float) {
            return (float) value;
        } else if (value instanceof Number) {
            return ((Number) value).floatValue();
        } else if (value instanceof String) {
            String valueStr = ((String) value).trim();
            if (valueStr.isEmpty()) {
                return defaultValue;
            }
            try {
                return Float.parseFloat(valueStr);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public static int toInt(@Nullable Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Integer) {
            // Other Number types narrow through intValue, so 3.9 gives 3, -3.9 gives -3, and Long
            // values outside the int range wrap.
            return (int) value;
        } else if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            String valueStr = ((String) value).trim();
            if (valueStr.isEmpty()) {
                return defaultValue;
            }
            try {
                // A dot sends the text through double and a cast, so "3.99" gives 3 and a
                // too-large value clamps to Integer.MAX_VALUE. Without a dot, Integer.parseInt
                // rejects text such as "3000000000" or "1e3", and the default is returned.
                return valueStr.contains(".") ? (int) Double.parseDouble(valueStr) : Integer.parseInt(valueStr);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public static long toLong(@Nullable Object value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Long) {
            return (long) value;
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            String valueStr = ((String) value).trim();
            if (valueStr.isEmpty()) {
                return defaultValue;
            }
            try {
                // Same dot rule as toInt: "12.7" gives 12 through a double, which can round very
                // large values. Text with no dot goes to Long.parseLong and falls back to the
                // default when it is out of the long range.
                return valueStr.contains(".") ? (long) Double.parseDouble(valueStr) : Long.parseLong(valueStr);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    @Nullable
    public static String toStringOrDefault(@Nullable Object value, @Nullable String defaultValue) {
        if (value == null) {
            return defaultValue;
        }

        if (value instanceof String) {
            return (String) value;
        } else {
            return String.valueOf(value);
        }
    }
}
