/*
 * Adapts the version-1 connection calls onto the Push object held by BasePush, unpacking
 * PushConfig and PushConnParam into positional arguments. Exceptions thrown by either forwarded
 * call are caught and discarded, so callers get no signal that it failed.
 */
package com.didi.sdk.push;

class PushImplV1 extends BasePush {
    public PushImplV1(Push push) {
        super(push);
    }

    @Override
    public void config(PushConfig config) {
        if (config == null) {
            // A null config falls back to the default config instead of failing.
            config = PushConfig.getDefaultConfig();
        }
        try {
            // Eighteen values are passed by position, so their order here must match the parameter
            // order of Push.config; reordering them silently swaps settings.
            this.push.config(config.msgQueueCapacity, config.channelTaskQueueCapacity,
                    config.channelDnsTimeout, config.channelConnectTimeout,
                    config.channelHeartBeatInterval, config.channelHeartBeatRetryCount,
                    config.channelHeartBeatRetryInterval, config.connChannelRecvbuffersize,
                    config.fileChannelTaskqueueCapaicity,
                    config.fileChannelConnectionNumber,
                    config.fileChanneLdnstimeout,
                    config.fileChannelConnecttimeout,
                    config.fileChannelTasktimeout,
                    config.dnsCacheCapcity,
                    config.dnsCachetimeout,
                    config.taskTimeoutListcapacity,
                    config.connNtplistCapacity,
                    config.connNtplistAdjustoffset);
        } catch (Exception e) {
        }
    }

    @Override
    public void startConnChannel(PushConnParam param) {
        // Port and role are boxed for the %d placeholders. This log call runs before the try, so
        // its exceptions are not caught.
        PushLog.mLogger.info("push-debug->PushImplV1:account->%s,host->%s,port->%d,role->%d", param.getAccount(), param.getHost(), Integer.valueOf(param.getPort()), Integer.valueOf(param.getRole()));
        try {
            this.push.startConnChannel(param.getHost(), param.getPort(), param.getRole(), param.getAccount(), param.getToken(), param.getUserAgent().toByteArray());
        } catch (Exception e) {
        }
    }
}
