/*
 * Value object holding every field that identifies a push socket connection, plus equality checks
 * at three nested levels. A platform match covers host, port, appId, role and regionKeyName. A
 * connection match adds account key, token, region value and city. An identity match further adds
 * the message type. isComplete rejects any configuration with an empty string or a non-positive
 * number, and additionally requires the port to lie in 1..65535.
 */
package com.didi.peizhen.base.module.push;

import java.util.Objects;

/**
 * Immutable push socket connection identity.
 */
public final class DDPushSocketConfig {
    private final String accountKey;
    private final String host;
    private final int port;
    private final String appId;
    private final int role;
    private final String token;
    private final int cityId;
    private final String regionKeyName;
    private final String regionKeyValue;
    private final int messageType;

    public DDPushSocketConfig(String accountKey,
                              String host,
                              int port,
                              String appId,
                              int role,
                              String token,
                              int cityId,
                              String regionKeyName,
                              String regionKeyValue,
                              int messageType) {
        this.accountKey = accountKey;
        this.host = host;
        this.port = port;
        this.appId = appId;
        this.role = role;
        this.token = token;
        this.cityId = cityId;
        this.regionKeyName = regionKeyName;
        this.regionKeyValue = regionKeyValue;
        this.messageType = messageType;
    }

    public String getAccountKey() {
        return accountKey;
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

    public String getRegionKeyName() {
        return regionKeyName;
    }

    public String getRegionKeyValue() {
        return regionKeyValue;
    }

    public int getMessageType() {
        return messageType;
    }

    /**
     * Every string must be non-null and non-empty and every number positive; for example, port 0
     * or 70000, or an empty token, makes the config incomplete.
     */
    public boolean isComplete() {
        return !isEmpty(accountKey)
                && !isEmpty(host)
                && port > 0
                && port <= 65535
                && !isEmpty(appId)
                && role > 0
                && !isEmpty(token)
                && cityId > 0
                && !isEmpty(regionKeyName)
                && !isEmpty(regionKeyValue)
                && messageType > 0;
    }

    /**
     * A null other yields false; strings compare with Objects.equals, so two null hosts count as
     * equal rather than throwing.
     */
    public boolean hasSamePlatformConfig(DDPushSocketConfig other) {
        return other != null
                && Objects.equals(host, other.host)
                && port == other.port
                && Objects.equals(appId, other.appId)
                && role == other.role
                && Objects.equals(regionKeyName, other.regionKeyName);
    }

    /**
     * Builds on the platform check, so two configs that differ only in token are platform-equal
     * but not connection-equal.
     */
    public boolean hasSameConnectionConfig(DDPushSocketConfig other) {
        return hasSamePlatformConfig(other)
                && Objects.equals(accountKey, other.accountKey)
                && Objects.equals(token, other.token)
                && Objects.equals(regionKeyValue, other.regionKeyValue)
                && cityId == other.cityId;
    }

    /**
     * Strictest level: two connection-equal configs that differ in messageType do not share an
     * identity.
     */
    public boolean hasSameIdentity(DDPushSocketConfig other) {
        return hasSameConnectionConfig(other) && messageType == other.messageType;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
