/*
 * Keeps one patch of connection overrides tied to the scene and token of the base configuration it
 * was applied to. resolve validates the base, drops the patch when scene or token change, and
 * merges the stored patch over the base; apply checks a new patch against the base and stores a
 * copy only when the merge is valid. resolve, apply and clear synchronize on this object.
 */
package com.didi.drn.hummerx.socket;

import java.util.Objects;

final class SocketConfigurationOverrides {
    public String sceneId;
    public String token;
    public HMXISocketConfig overrides = new HMXISocketConfig();

    public SocketConfigurationOverrides() {}

    // Overrides are dropped whenever the scene or token of the base configuration changes.
    public synchronized HMXISocketConfiguration resolve(HMXISocketConfiguration baseConfiguration) {
        // An invalid base also wipes the stored state, so the next valid base starts with no
        // overrides.
        if (baseConfiguration == null || !baseConfiguration.isValid()) {
            clear();
            return null;
        }
        if (!Objects.equals(sceneId, baseConfiguration.getSceneId())
                || !Objects.equals(token, baseConfiguration.getToken())) {
            clear();
            sceneId = baseConfiguration.getSceneId();
            token = baseConfiguration.getToken();
        }
        return merge(baseConfiguration, overrides);
    }

    public synchronized HMXISocketConfiguration apply(
            HMXISocketConfiguration baseConfiguration,
            HMXISocketConfig patch) {
        // Calling resolve first clears stale overrides on a scene or token change; the lock is
        // reentrant, so this nested synchronized call does not block.
        if (patch == null || resolve(baseConfiguration) == null) {
            return null;
        }
        // The new patch replaces the stored overrides rather than adding to them, so a field set
        // by an earlier patch but null here reverts to the base value.
        HMXISocketConfiguration merged = merge(baseConfiguration, patch);
        if (merged == null) {
            return null;
        }
        // Stored only after a valid merge, so a rejected patch leaves the previous overrides in
        // place.
        overrides = copyConfig(patch);
        return merged;
    }

    public synchronized void clear() {
        overrides = new HMXISocketConfig();
        sceneId = null;
        token = null;
    }

    public static HMXISocketConfiguration merge(
            HMXISocketConfiguration base,
            HMXISocketConfig patch) {
        int role = base.getRole();
        if (patch.role != null) {
            // The digit check rejects signs and empty strings; a digit string too large for int,
            // such as 99999999999, still fails parsing and is caught below, and "0" parses but
            // then fails isValid.
            if (!patch.role.matches("[0-9]+")) {
                return null;
            }
            try {
                role = Integer.parseInt(patch.role);
            } catch (NumberFormatException error) {
                return null;
            }
        }
        // sceneId, maxRetries and the message type always come from the base. Every other field
        // takes the patch value when it is non-null.
        HMXISocketConfiguration merged = new HMXISocketConfiguration(
                base.getSceneId(),
                patch.host != null ? patch.host : base.getHost(),
                patch.port != null ? patch.port : base.getPort(),
                patch.appId != null ? patch.appId : base.getAppId(),
                role,
                patch.token != null ? patch.token : base.getToken(),
                patch.cityId != null ? patch.cityId : base.getCityId(),
                patch.xRegionKeyName != null ? patch.xRegionKeyName : base.getXRegionKeyName(),
                patch.xRegionKeyValue != null ? patch.xRegionKeyValue : base.getXRegionKeyValue(),
                base.getMaxRetries(),
                base.getMessageType());
        return merged.isValid() ? merged : null;
    }

    public static HMXISocketConfig copyConfig(HMXISocketConfig source) {
        HMXISocketConfig copy = new HMXISocketConfig();
        copy.host = source.host;
        copy.port = source.port;
        copy.appId = source.appId;
        copy.role = source.role;
        copy.token = source.token;
        copy.cityId = source.cityId;
        copy.xRegionKeyName = source.xRegionKeyName;
        copy.xRegionKeyValue = source.xRegionKeyValue;
        return copy;
    }
}
