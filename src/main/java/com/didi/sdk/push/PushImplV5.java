/*
 * Extends the version-4 adapter with business-type forwarding and a richer connection start.
 * startConnChannel serialises the user agent, write limits, city, flow tag, document directory,
 * heartbeat settings, app id, device id and flux message type into one little-endian buffer. It
 * passes that buffer's array to Push.startConnChannel as the last argument.
 */
package com.didi.sdk.push;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class PushImplV5 extends PushImplV4 {
    public PushImplV5(Push push) {
        super(push);
    }

    @Override
    public void setBusinessType(int businessType) {
        try {
            // Exceptions from the forwarded call are swallowed.
            this.push.setBusinessType(businessType);
        } catch (Exception e) {
        }
    }

    @Override
    public void startConnChannel(PushConnParam param) {
        byte[] userAgent = param.getUserAgent().toByteArray();
        // getBytes() uses the platform default charset, and each length prefix counts these bytes,
        // not characters.
        byte[] docDir = param.getDocDir().getBytes();
        byte[] appId = param.getAppId().getBytes();
        byte[] deviceId = param.getDeviceId().getBytes();
        byte[] fluxMsgType = param.getFluxMsgType().getBytes();
        // little-endian, length-prefixed fields passed to the native layer
        ByteBuffer byteBuf = ByteBuffer.allocate(userAgent.length + 32 + docDir.length + 12 + appId.length + 4 + deviceId.length + 4 + fluxMsgType.length).order(ByteOrder.LITTLE_ENDIAN);
        // The allocation adds 32 bytes for the user-agent prefix, the two longs, city, flow tag
        // and the docDir prefix. It adds 12 more for the two heartbeat ints and the appId prefix,
        // and 4 each for the deviceId and fluxMsgType prefixes. With every field empty the buffer
        // is 52 bytes. Any field added here must also be added to the size, or put overflows.
        byteBuf.putInt(userAgent.length).put(userAgent).putLong(param.getWriteBufCheckRepeat()).putLong(param.getWriteTimeout()).putInt(param.getCityId()).putInt(param.getFlowTag()).putInt(docDir.length).put(docDir).putInt(param.getHeartBeatInterval()).putInt(param.getHeartBeatRetryInterval()).putInt(appId.length).put(appId).putInt(deviceId.length).put(deviceId).putInt(fluxMsgType.length).put(fluxMsgType);
        PushLog.mLogger.info("push-debug->PushImplV5:account->%s,host->%s,port->%d,role->%d", param.getAccount(), param.getHost(), Integer.valueOf(param.getPort()), Integer.valueOf(param.getRole()));
        try {
            // The buffer is filled exactly, so array() holds the whole record. The buffer is built
            // outside the try, so failures while building it reach the caller.
            this.push.startConnChannel(param.getHost(), param.getPort(), param.getRole(), param.getAccount(), param.getToken(), byteBuf.array());
        } catch (Exception e) {
        }
    }
}
