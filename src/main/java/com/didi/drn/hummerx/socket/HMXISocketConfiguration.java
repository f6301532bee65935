/*
 * Immutable socket connection settings with three nested equality checks: isSameRoute compares the
 * endpoint fields, isSameTarget adds the session fields, and isSameConfig also compares
 * maxRetries. isValid rejects null or empty strings, non-positive numbers and ports above 65535,
 * and SocketConfigurationOverrides relies on it to discard bad merges.
 */
package com.didi.drn.hummerx.socket;

import java.util.Objects;

public final class HMXISocketConfiguration {
    public final String sceneId;
    public final String host;
    public final int port;
    public final String appId;
    public final int role;
    public final String token;
    public final int cityId;
    public final String xRegionKeyName;
    public final String xRegionKeyValue;
    public final int maxRetries;
    public final int messageType;

    public HMXISocketConfiguration(
            String sceneId,
            String host,
            int port,
            String appId,
            int role,
            String token,
            int cityId,
            String xRegionKeyName,
            String xRegionKeyValue,
            int maxRetries,
            int messageType) {
        this.sceneId = sceneId;
        this.host = host;
        this.port = port;
        this.appId = appId;
        this.role = role;
        this.token = token;
        this.cityId = cityId;
        this.xRegionKeyName = xRegionKeyName;
        this.xRegionKeyValue = xRegionKeyValue;
        this.maxRetries = maxRetries;
        this.messageType = messageType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getAppId() {
        return appId;
    }

    public int getRole() {
        return role;
    }

    public String getToken() {
        return token;
    }

    public int getCityId() {
        return cityId;
    }

    public String getXRegionKeyName() {
        return xRegionKeyName;
    }

    public String getXRegionKeyValue() {
        return xRegionKeyValue;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * The push message type the socket listens to, as the host configures it.
     */
    public int getMessageType() {
        return messageType;
    }

    /**
     * Adds scene, token, region value, city and message type to the route fields. maxRetries is ignored.
     */
    public boolean isSameTarget(HMXISocketConfiguration other) {
        return isSameRoute(other)
                && Objects.equals(sceneId, other.sceneId)
                && Objects.equals(token, other.token)
                && Objects.equals(xRegionKeyValue, other.xRegionKeyValue)
                && cityId == other.cityId
                && messageType == other.messageType;
    }

    public boolean isSameRoute(HMXISocketConfiguration other) {
        // A null other makes every check false, since isSameTarget and isSameConfig both start
        // here; string fields use Objects.equals, so two nulls count as equal.
        return other != null
                && Objects.equals(host, other.host)
                && port == other.port
                && Objects.equals(appId, other.appId)
                && role == other.role
                && Objects.equals(xRegionKeyName, other.xRegionKeyName);
    }

    public boolean isSameConfig(HMXISocketConfiguration other) {
        // Together with isSameTarget and isSameRoute this compares all eleven fields, so it acts
        // as full value equality while equals itself is not overridden.
        return isSameTarget(other) && maxRetries == other.maxRetries;
    }

    public boolean isValid() {
        // A string passes when non-null and non-empty, so a value of only spaces is accepted; port
        // must lie in 1..65535, so 0 or 70000 fails, and role, cityId and maxRetries must be at
        // least 1. messageType is not checked.
        return !isBlank(sceneId)
                && !isBlank(host)
                && port > 0
                && port <= 65535
                && !isBlank(appId)
                && role > 0
                && !isBlank(token)
                && cityId > 0
                && !isBlank(xRegionKeyName)
                && !isBlank(xRegionKeyValue)
                && maxRetries > 0;
    }

    public static boolean isBlank(String value) {
        // Only null and the empty string count as blank; whitespace is not trimmed.
        return value == null || value.isEmpty();
    }
}
