/*
 * Collects one report event as an ordered map of named values and serialises it to JSON with Gson.
 * Each named Builder setter stores a single key through put, so setting a key again replaces its
 * value but keeps its first position in the LinkedHashMap. build copies the map, so later Builder
 * calls do not change a bean already built. toJson writes the keys in the order they were first
 * set.
 */
package com.didi.safety.onesdk.report;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One reported event of the collection SDK: its common fields and its own values. */
public class OnesdkLogBean {
    /**
     * One Gson instance is shared by every bean; Gson instances are thread-safe, so concurrent
     * toJson calls can use it.
     */
    private static final Gson GSON = new Gson();
    /**
     * Public and mutable: code holding the bean can still add or change entries, and toJson
     * reflects them.
     */
    public final Map<String, Object> fields;

    /**
     * Package-private, so code outside this package gets beans only through Builder.build.
     */
    OnesdkLogBean(Map<String, Object> fields) {
        this.fields = fields;
    }

    public String toJson() {
        return GSON.toJson(fields);
    }

    public static class Builder {
        private final Map<String, Object> fields = new LinkedHashMap<>();

        /**
         * A repeated key overwrites the value in place: put("mark", "a") then put("mark", "b")
         * leaves one "mark" entry holding "b" in its original slot.
         */
        public Builder put(String key, Object value) {
            fields.put(key, value);
            return this;
        }

        public Builder eventId(String eventId) {
            return put("eventId", eventId);
        }

        public Builder eventType(String eventType) {
            return put("eventType", eventType);
        }

        public Builder elementId(String elementId) {
            return put("elementId", elementId);
        }

        public Builder oneId(String oneId) {
            return put("oneId", oneId);
        }

        public Builder appId(String appId) {
            return put("appId", appId);
        }

        public Builder platformCode(int platformCode) {
            return put("platformCode", platformCode);
        }

        public Builder sdkType(int sdkType) {
            return put("sdkType", sdkType);
        }

        public Builder imageList(List<String> imageList) {
            return put("imageList", imageList);
        }

        public Builder deviceId(String deviceId) {
            return put("deviceId", deviceId);
        }

        public Builder sceneCode(int sceneCode) {
            return put("sceneCode", sceneCode);
        }

        public Builder page(String page) {
            return put("page", page);
        }

        public Builder apolloStatus(String apolloStatus) {
            return put("apolloStatus", apolloStatus);
        }

        public Builder onlineFlag(String onlineFlag) {
            return put("onlineFlag", onlineFlag);
        }

        public Builder bizCode(String bizCode) {
            return put("bizCode", bizCode);
        }

        public Builder oneStopModel(String oneStopModel) {
            return put("oneStopModel", oneStopModel);
        }

        public Builder featureNumbers(int featureNumbers) {
            return put("featureNumbers", featureNumbers);
        }

        public Builder mark(String mark) {
            return put("mark", mark);
        }

        public OnesdkLogBean build() {
            // The copy keeps the Builder reusable: values added after build go only into beans
            // built later.
            return new OnesdkLogBean(new LinkedHashMap<>(fields));
        }
    }
}
