package com.didi.drn.hummerx.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * 类型转换工具类
 * 提供安全的类型转换，避免在类型转换时直接抛出异常
 * <p>
 * 类型容错：
 * 1)对String类型Fetch 其他类型会使用toString方法转换为字符串
 * 2)对于Int/Long/Double/Float的fetch，支持从Number和String中转换
 * 3)Boolean则true/false或者非0则取true，字符串"true"/"1"/"yes"取true
 * 转换失败时返回调用方给出的默认值
 */
public final class TypeCastUtils {

    /**
     * 安全地从Map中获取布尔值
     *
     * @param map          数据源Map
     * @param key          键名
     * @param defaultValue 默认值
     * @return 转换后的布尔值，如果转换失败返回默认值
     */
    public static boolean getBoolean(@Nullable Map<String, Object> map, @NonNull String key, boolean defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        // A missing key and a key mapped to null both reach toBoolean as null and yield
        // defaultValue.
        Object value = map.get(key);
        return toBoolean(value, defaultValue);
    }

    /**
     * 安全地从Map中获取浮点数
     *
     * @param map          数据源Map
     * @param key          键名
     * @param defaultValue 默认值
     * @return 转换后的浮点数，如果转换失败返回默认值
     */
    public static double getDouble(@Nullable Map<String, Object> map, @NonNull String key, double defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        return toDouble(value, defaultValue);
    }

    /**
     * 安全地从Map中获取浮点数
     *
     * @param map          数据源Map
     * @param key          键名
     * @param defaultValue 默认值
     * @return 转换后的浮点数，如果转换失败返回默认值
     */
    public static float getFloat(@Nullable Map<String, Object> map, @NonNull String key, float defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        return toFloat(value, defaultValue);
    }

    /**
     * 安全地从Map中获取整数
     *
     * @param map          数据源Map
     * @param key          键名
     * @param defaultValue 默认值
     * @return 转换后的整数，如果转换失败返回默认值
     */
    public static int getInt(@Nullable Map<String, Object> map, @NonNull String key, int defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        return toInt(value, defaultValue);
    }

    /**
     * 安全地从Map中获取长整数
     *
     * @param map          数据源Map
     * @param key          键名
     * @param defaultValue 默认值
     * @return 转换后的长整数，如果转换失败返回默认值
     */
    public static long getLong(@Nullable Map<String, Object> map, @NonNull String key, long defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        return toLong(value, defaultValue);
    }

    /**
     * 安全地从Map中获取字符串
     *
     * @param map          数据源Map
     * @param key          键名
     * @return 转换后的字符串，如果没有值返回null
     */
    @Nullable
    public static String getString(@Nullable Map<String, Object> map, @NonNull String key) {
        return getStringOrDefault(map, key, null);
    }

    /**
     * 安全地从Map中获取字符串
     *
     * @param map          数据源Map
     * @param key          键名
     * @param defaultValue 默认值
     * @return 转换后的字符串，如果没有值返回默认值
     */
    @Nullable
    public static String getStringOrDefault(@Nullable Map<String, Object> map, @NonNull String key, @Nullable String defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        if (value == null) {
            return defaultValue;
        }
        // Non-strings use toString, so a Double 3 gives "3.0" and a Boolean gives "true" or
        // "false".
        return value instanceof String ? (String)value : value.toString();
    }
    
    /**
     * 将Object安全转换为布尔值
     *
     * @param value        要转换的值
     * @param defaultValue 默认值
     * @return 转换后的布尔值，无法转换时返回默认值
     */
    public static boolean toBoolean(@Nullable Object value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Boolean) {
            return ((Boolean)value).booleanValue();
        } else if (value instanceof Number) {
            // The number is compared as a double, so 0.5 and a Long of 4294967296 both give
            // true; only zero gives false.
            return ((Number)value).doubleValue() == 0 ? false : true;
        } else if (value instanceof String) {
            String text = ((String)value).trim();
            // After trimming, only "true" and "yes" in any case and "1" give true. Every other
            // string, including "", gives false and never defaultValue.
            return "true".equalsIgnoreCase(text) || "1".equals(text) || "yes".equalsIgnoreCase(text) ? true : false;
        }
        return defaultValue;
    }


    /**
     * 将Object安全转换为数字
     *
     * @param value        要转换的值
     * @param defaultValue 默认值
     * @return 转换后的数字，转换失败返回默认值
     */
    public static double toDouble(@Nullable Object value, double defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Double) {
            return ((Double) value).doubleValue();
        } else if (value instanceof Number) {
            // Long values above 2^53 lose precision here.
            return ((Number) value).doubleValue();
        } else if (value instanceof String) {
            String str = ((String) value).trim();
            // Blank strings return defaultValue before parsing. parseDouble also accepts "NaN",
            // "Infinity" and "1e3".
            if (str.isEmpty()) {
                return defaultValue;
            }
            try {
                return Double.parseDouble(str);
            } catch (NumberFormatException e) {
                // 忽略异常
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * 将Object安全转换为浮点数
     *
     * @param value        要转换的值
     * @param defaultValue 默认值
     * @return 转换后的浮点数，转换失败返回默认值
     */
    public static float toFloat(@Nullable Object value, float defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Float) {
            return ((Float) value).floatValue();
        } else if (value instanceof Number) {
            // Doubles outside float range become Infinity, e.g. 1e40, and large Longs lose low
            // digits.
            return ((Number) value).floatValue();
        } else if (value instanceof String) {
            String str = ((String) value).trim();
            if (str.isEmpty()) {
                return defaultValue;
            }
            try {
                return Float.parseFloat(str);
            } catch (NumberFormatException e) {
                // 忽略异常
                return defaultValue;
            }
        }
        return defaultValue;
    }


    /**
     * 将Object安全转换为数字
     *
     * @param value        要转换的值
     * @param defaultValue 默认值
     * @return 转换后的数字，转换失败返回默认值
     */
    public static int toInt(@Nullable Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Integer) {
            return ((Integer) value).intValue();
        } else if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            String str = ((String) value).trim();
            if (str.isEmpty()) {
                return defaultValue;
            }
            try {
                // Only a dot selects the double path, which truncates: "3.9" gives 3, and "1.5e10"
                // saturates to Integer.MAX_VALUE. Without a dot, "1e3" or "2147483648" fail
                // parseInt and return defaultValue.
                return str.contains(".") ?
                        ((Double) Double.parseDouble(str)).intValue()
                        : Integer.parseInt(str);
            } catch (NumberFormatException e) {
                // 忽略异常
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * 将Object安全转换为长整数
     *
     * @param value        要转换的值
     * @param defaultValue 默认值
     * @return 转换后的长整数，转换失败返回默认值
     */
    public static long toLong(@Nullable Object value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Long) {
            return ((Long) value).longValue();
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            String str = ((String) value).trim();
            if (str.isEmpty()) {
                return defaultValue;
            }
            try {
                // Same split as toInt: "3.9" gives 3 and "1e3" returns defaultValue. On the double
                // path, digits beyond 2^53 are rounded before truncation.
                return str.contains(".") ?
                        ((Double) Double.parseDouble(str)).longValue()
                        : Long.parseLong(str);
            } catch (NumberFormatException e) {
                // 忽略异常
                return defaultValue;
            }
        }

        return defaultValue;
    }

    /**
     * 将对象安全转换为字符串
     *
     * @param value        要转换的值
     * @param defaultValue 默认值
     * @return 转换后的字符串，值为null时返回默认值
     */
    @Nullable
    public static String toStringOrDefault(@Nullable Object value, @Nullable String defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        return value instanceof String ? (String)value : value.toString();
    }


}
