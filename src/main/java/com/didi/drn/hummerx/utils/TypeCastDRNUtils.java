package com.didi.drn.hummerx.utils;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.drn.util.ConversionUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 类型转换工具类
 * 针对 RN 的 ReadableMap/ReadableArray 提供安全的类型转换，避免在类型转换时直接抛出异常
 * <p>
 * 字符串值的解析使用 TypeCastUtils 中的静态方法
 */
public final class TypeCastDRNUtils {

    // ========== 基础类型转换方法 ==========

    /**
     * 读取boolean值
     * @param map 目标ReadableMap
     * @param key 键名
     * @param defaultValue 默认值
     * @return 转换后的boolean值
     */
    public static boolean readBoolean(@Nullable ReadableMap map, @NonNull String key, boolean defaultValue){
        // Returns defaultValue when the map is null or the key is absent or holds null. Map and
        // Array values also fall through to defaultValue, because the switch has no case for them.
        if (map != null && map.hasKey(key) && !map.isNull(key)) {
            ReadableType propValueType = map.getType(key);;
            switch (propValueType) {
                case Boolean:
                    return map.getBoolean(key);
                case Number:
                    double dValue = map.getDouble(key);
                    // Any nonzero double counts as true, including 0.5 and NaN; only 0 and -0.0
                    // give false.
                    return dValue != 0;
                case String:
                    String text = map.getString(key);
                    // Strings go through TypeCastUtils.toBoolean, so an unrecognised string such
                    // as "0", "false" or "abc" yields false rather than defaultValue.
                    return TypeCastUtils.toBoolean(text, defaultValue);
            }
        }

        return defaultValue;
    }

    /**
     * 读取double值
     * @param map 目标ReadableMap
     * @param key 键名
     * @param defaultValue 默认值
     * @return 转换后的double值
     */
    public static double readDouble(@Nullable ReadableMap map, @NonNull String key, double defaultValue){
        if (map != null && map.hasKey(key) && !map.isNull(key)) {
            ReadableType propValueType = map.getType(key);
            switch (propValueType) {
                case Number:
                    return map.getDouble(key);
                case Boolean:
                    // Boolean 按 1/0 转换
                    return map.getBoolean(key) ? 1.0 : 0.0;
                case String:
                    String text = map.getString(key);
                    // An empty or unparseable string returns defaultValue, while "1e3" parses to
                    // 1000.0.
                    return TypeCastUtils.toDouble(text, defaultValue);
            }
        }

        return defaultValue;
    }

    /**
     * 读取float值
     * @param map 目标ReadableMap
     * @param key 键名
     * @param defaultValue 默认值
     * @return 转换后的float值
     */
    public static float readFloat(@Nullable ReadableMap map, @NonNull String key, float defaultValue){
        if (map != null && map.hasKey(key) && !map.isNull(key)) {
            // The float default is widened for readDouble and narrowed back. Doubles beyond float
            // range become Infinity, e.g. 1e40.
            return (float) readDouble(map, key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * 读取int值
     * @param map 目标ReadableMap
     * @param key 键名
     * @param defaultValue 默认值
     * @return 转换后的int值
     */
    public static int readInt(@Nullable ReadableMap map, @NonNull String key, int defaultValue){
        if (map != null && map.hasKey(key) && !map.isNull(key)) {
            ReadableType dataType = map.getType(key);
            switch (dataType) {
                case Boolean:
                    // Boolean 按 1/0 转换
                    return map.getBoolean(key) ? 1 : 0;
                case Number:
                    double dValue = map.getDouble(key);
                    // The cast truncates toward zero and saturates: 3.9 gives 3, -3.9 gives -3,
                    // NaN gives 0, and 3e9 gives Integer.MAX_VALUE.
                    return (int)dValue;
                case String:
                    String text = map.getString(key);
                    // A string containing a dot is parsed as double and then truncated, so "3.9"
                    // gives 3; "1e3" has no dot and returns defaultValue.
                    return TypeCastUtils.toInt(text, defaultValue);
            }
        }
        return defaultValue;
    }

    /**
     * 读取long值
     * @param map 目标ReadableMap
     * @param key 键名
     * @param defaultValue 默认值
     * @return 转换后的long值
     */
    public static long readLong(@Nullable ReadableMap map, @NonNull String key, long defaultValue){
        if (map != null && map.hasKey(key) && !map.isNull(key)) {
            ReadableType dataType = map.getType(key);
            switch (dataType) {
                case Boolean:
                    // Boolean 按 1/0 转换
                    return map.getBoolean(key) ? 1 : 0;
                case Number:
                    double dValue = map.getDouble(key);
                    // Bridge numbers arrive as doubles, so values above 2^53 are already rounded
                    // before this truncating cast; 9007199254740993 reads back as
                    // 9007199254740992.
                    return (long)dValue;
                case String:
                    String text = map.getString(key);
                    return TypeCastUtils.toLong(text, defaultValue);
            }
        }
        return defaultValue;
    }

    /**
     * 读取string值
     * @param map 目标ReadableMap
     * @param key 键名
     * @return 转换后的string值
     */
    @Nullable
    public static String readString(@Nullable ReadableMap map, @NonNull String key){
        return readStringOrDefault(map, key, null);
    }

    /**
     * 读取string值
     * @param map 目标ReadableMap
     * @param key 键名
     * @param defaultValue 默认值
     * @return 转换后的string值
     */
    @Nullable
    public static String readStringOrDefault(@Nullable ReadableMap map, @NonNull String key, @Nullable String defaultValue){
        if (map != null && map.hasKey(key) && !map.isNull(key)) {
            ReadableType propValueType = map.getType(key);
            switch (propValueType) {
                case String:
                    return map.getString(key);
                case Number:
                    double value = map.getDouble(key);
                    // Whole numbers keep a fractional part: 3 becomes "3.0", and 1e21 becomes
                    // "1.0E21".
                    return String.valueOf(value);
                case Boolean:
                    boolean value2 = map.getBoolean(key);
                    return String.valueOf(value2);
            }
        }
        return defaultValue;
    }

    // ========== List(Array) 安全转换方法 ==========

    /**
     * 安全地从ReadableMap中读取List（ReadableArray）
     *
     * @param map   目标ReadableMap
     * @param key   键名
     * @return 转换后的List，如果转换失败返回null
     */
    @Nullable
    public static List<Object> readList(@Nullable ReadableMap map, @NonNull String key) {
        // A value of any other type also returns null, so an array expected under key but stored
        // as a Map looks the same as a missing key.
        if (map != null && map.hasKey(key) && !map.isNull(key) && map.getType(key) == ReadableType.Array) {
            ReadableArray array = map.getArray(key);
            return array != null ? ConversionUtil.toList(array) : null;
        }
        return null;

    }

    /**
     * 安全地从ReadableMap中读取List（ReadableArray）
     *
     * @param map   目标ReadableMap
     * @param key   键名
     * @param defaultValue 默认值
     * @return 转换后的List，如果转换失败返回默认值
     */
    @Nullable
    public static List<Object> readListOrDefault(@Nullable ReadableMap map, @NonNull String key, @Nullable List<Object> defaultValue) {
        // defaultValue is returned as given, not copied, whenever readList yields null, including
        // for a non-array value.
        List<Object> result = readList(map, key);
        return result != null ? result : defaultValue;
    }

    // ========== Map(Dict) 安全转换方法 ==========

    /**
     * 安全地从ReadableMap中读取Map（ReadableMap转换为Map）
     *
     * @param map   目标ReadableMap
     * @param key   键名
     * @return 转换后的Map，如果转换失败返回null
     */
    @Nullable
    public static Map<String, Object> readMap(@Nullable ReadableMap map, @NonNull String key) {
        // A value of any other type also returns null, so an Array stored under key looks the same
        // as a missing key.
        if (map != null && map.hasKey(key) && !map.isNull(key) && map.getType(key) == ReadableType.Map) {
            ReadableMap readableMap = map.getMap(key);
            return readableMap != null ? ConversionUtil.toMap(readableMap) : null;
        }
        return null;
    }

    /**
     * 安全地从ReadableMap中读取Map（ReadableMap转换为Map）
     *
     * @param map   目标ReadableMap
     * @param key   键名
     * @param defaultValue 默认值
     * @return 转换后的Map，如果转换失败返回默认值
     */
    @Nullable
    public static Map<String, Object> readMapOrDefault(@Nullable ReadableMap map, @NonNull String key, @Nullable Map<String, Object> defaultValue) {
        Map<String, Object> result = readMap(map, key);
        return result != null ? result : defaultValue;
    }

    /**
     *
     * 将传入的 Object 转换为JS世界的值
     *
     * Android里面相应的JS类型的值
     * Map -> WritableNativeMap
     * List -> WritableNativeArray
     * String -> String
     * Float/Long/Byte/Short -> Double
     * .....
     * 使用Android RN Arguments.makeNativeXX 创建相应类型的对象
     */
    public static Object toNativeValue(Object dataValue) {
        // Branch order matters: arrays are tested before List and Map, and JavaOnlyMap or
        // JavaOnlyArray are reached only when the value is not a java.util.Map or List. Long
        // values above 2^53 lose precision when turned into Double, e.g. 9007199254740993 becomes
        // 9007199254740992.0.
        if (dataValue == null) {
            return null;
        } else if (dataValue instanceof Float || dataValue instanceof Long || dataValue instanceof Byte || dataValue instanceof Short) {
            // Float、Long、Byte、Short 统一转换为 Double
            return ((Number) dataValue).doubleValue();
        } else if (dataValue.getClass().isArray()) {
            // 支持数组类型 如String[], int[], Object[]等
            return Arguments.makeNativeArray(dataValue);
        }
        else if (dataValue instanceof List) {
            // 支持 Android Java List 转换为 WritableNativeArray
            return Arguments.makeNativeArray((List<?>) dataValue);

        }else if (dataValue instanceof java.util.Map) {
            // 支持 Android Java Map 转换为 WritableNativeMap
            return Arguments.makeNativeMap((java.util.Map<String, Object>) dataValue);

        }else if (dataValue instanceof Bundle) {
            // 支持 Android Bundle 转换为 WritableNativeMap
            return Arguments.makeNativeMap((Bundle) dataValue);

        } else if (dataValue instanceof JavaOnlyMap){
            // The JavaOnlyMap is flattened to a HashMap first, since the makeNativeMap overload
            // used here takes a java.util.Map.
            JavaOnlyMap javaOnlyMap = (JavaOnlyMap)dataValue;
            // 支持 RN 自带JavaOnlyMap 转换为 WritableNativeMap
            return Arguments.makeNativeMap(javaOnlyMap.toHashMap());

        } else if (dataValue instanceof JavaOnlyArray){
            JavaOnlyArray javaOnlyArray = (JavaOnlyArray)dataValue;
            // 支持 RN 自带 JavaOnlyArray 转换为 WritableNativeArray
            return Arguments.makeNativeArray(javaOnlyArray.toArrayList());

        }else {
            // Integer, Double, Boolean, String and any other type not matched above are returned
            // unchanged.
            return dataValue;
        }

    }

    /**
     * 将ReadableArray 转换为List
     *
     * 该方法使用 {@link com.didi.drn.util.ConversionUtil#toList} 实现
     * Convert a RN ReadableArray to a List<Object> collection
     *
     * @return List<Object> in the world of Java/Android
     */
    @Nullable
    public static List<Object> toList(@Nullable ReadableArray readableArray){
        return readableArray != null ? ConversionUtil.toList(readableArray) : null;
    }

    /**
     * 将ReadableArray 转换为List
     *
     * 该方法使用 {@link com.didi.drn.util.ConversionUtil#toList} 实现
     * Convert a RN ReadableArray to a List<Object> collection
     *
     * @return List<Object> in the world of Java/Android
     */
    @NonNull
    public static List<Object> toNonNullList(@Nullable ReadableArray readableArray){
        // Collections.emptyList() is immutable, so adding to the result for a null input throws
        // UnsupportedOperationException.
        return readableArray != null ? ConversionUtil.toList(readableArray) : Collections.emptyList();
    }

    /**
     * 将ReadableMap 转换为Map（Android Java 世界的值）
     *
     * 该方法使用 {@link com.didi.drn.util.ConversionUtil#toMap} 实现
     * Convert a RN ReadMap to a Map collection in the world of Android/Java 
     *
     * @return Map<String, Object> in the world of Android/Java
     */
    @Nullable
    public static Map<String, Object> toMap(@Nullable ReadableMap readableMap){
        return readableMap != null ? ConversionUtil.toMap(readableMap) : null;
    }

    /**
     * 将ReadableMap 转换为Map（Android Java 世界的值）
     *
     * 该方法使用 {@link com.didi.drn.util.ConversionUtil#toMap} 实现
     * Convert a RN ReadMap to a Map collection in the world of Android/Java 
     *
     * @return Map<String, Object> in the world of Android/Java
     */
    @NonNull
    public static Map<String, Object> toNonNullMap(@Nullable ReadableMap readableMap){
        // Collections.emptyMap() is immutable, so putting into the result for a null input throws
        // UnsupportedOperationException.
        return readableMap != null ? ConversionUtil.toMap(readableMap) : Collections.emptyMap();
    }

}
