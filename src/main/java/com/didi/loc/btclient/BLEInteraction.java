/*
 * Runs a Bluetooth LE client session with one remote device. It takes the device info from
 * RemoteBLEInfoManager (cached or freshly fetched), scans for that device id, opens GATT,
 * discovers services and enables notifications on a fixed characteristic. It then sends a signed
 * verify request and moves to CONNECTED only after a zero verify result, passing decoded data to a
 * BLEListener from then on. GATT callbacks hand their work to InteractHandler, so each step is
 * chained through delayed handler messages on one looper. Failures end in notifyError, timeouts
 * and GATT errors retry through scheduleReconnect, and login broadcasts either drop the session or
 * refresh the device info.
 */
package com.didi.loc.btclient;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.bluetooth.protocol.base.BaseBLEData;
import com.didi.bluetooth.protocol.segment.BLEDataProtocolUtils;
import com.didi.bluetooth.protocol.verify.VerifyInfo;
import com.didi.loc.btclient.btinfo.RecoderInfoResponse;
import com.didi.loc.btclient.btinfo.RemoteBLEInfoManager;
import com.didi.loc.btclient.utils.LogHelper;
import com.didi.loc.btclient.utils.OmegaUtils;
import com.didi.loc.btclient.utils.Utils;
import com.didichuxing.bigdata.dp.locsdk.spi.UserInfoProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BLEInteraction {
    public static final String TAG = "BLEInteraction";
    /**
     * Multiplied by the attempt number in scheduleReconnect, so the first reconnect waits 10 s and
     * the second 20 s.
     */
    public static final long RECONNECT_BASE_DELAY_MS = 10000L;
    /**
     * scheduleReconnect allows this many queued reconnects per session; the next failure reports
     * error -5.
     */
    public static final int MAX_RECONNECT_COUNT = 2;
    /**
     * onScanFailed retries the scan up to this many times, 3 s apart, before reporting error -10.
     */
    public static final int MAX_SCAN_COUNT = 2;
    /**
     * Verify packets are the only type sendPackets accepts before the state is CONNECTED.
     */
    public static final int TYPE_VERIFY = 0x01;
    /**
     * After the last packet of a batch of this type is written, pendingPackets is flushed.
     */
    public static final int TYPE_DATA_WITH_CALLBACK = 0x02;
    /**
     * Type used when flushing pendingPackets; it does not trigger another flush.
     */
    public static final int TYPE_DATA_PENDING = 0x03;
    /**
     * Local broadcast actions handled by loginReceiver.
     */
    public static final String LOGIN_OUT_ACTION = "didi.intent.action.loginOut_success";
    public static final String LOGIN_SUCCESS_ACTION = "didi.intent.action.login_success";

    /**
     * -1 means no verify result has been kept for this session, and onConnected resets it to -1
     * after a successful verify. A value of 1 together with verifyExpired drives the
     * reconnect-after-expiry path in onConnectionStateChange and resetSession.
     */
    public int verifyResultCode = -1;

    /**
     * LISTENNING is set while waiting for the adapter to turn on and LISTENED once it has.
     * connect() refuses to start in CONNECTED, CONNECTING or LISTENNING.
     */
    public enum State {
        LISTENNING,
        LISTENED,
        CONNECTING,
        CONNECTED,
        DISCONNECT,
        // service discovery callbacks arriving in this state are ignored
        DISCONNECT_4_DISCOVER_TIMEOUT
    }

    public Context context;
    public InteractHandler handler;
    public BLEScanner scanner;
    /**
     * Set by the scan callback and reused by the reconnect message 2002; resetSession clears it.
     */
    public BluetoothDevice device;
    public State state = State.DISCONNECT;
    public BluetoothGattService service;
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Filled by enableNotification and writeCharacteristic; onDescriptorWrite checks this field
     * rather than the descriptor's own characteristic.
     */
    public BluetoothGattCharacteristic characteristic;
    public BLEListener listener;
    /**
     * Assigned by connectToDevice and replaced by the connection and service discovery callbacks.
     */
    public BluetoothGatt gatt;
    /**
     * Sent once, after the next TYPE_DATA_WITH_CALLBACK batch finishes, and then set to null.
     */
    public List<byte[]> pendingPackets;
    /**
     * Supplies the sign for decoding and verifying and the deviceId for scanning. While it is
     * null, incoming notifications are dropped.
     */
    public RecoderInfoResponse.RemoteBLEInfo remoteBleInfo;
    public int reconnectCount = 0;
    public int scanRetryCount = 0;
    /**
     * When set, a later STATE_DISCONNECTED callback only closes gatt and skips the disconnect
     * handling.
     */
    public boolean disconnectedOnPurpose = false;
    public boolean verifyExpired = false;
    /**
     * Static, so the "bluetooth disabled" tracking event is sent at most once per process, across
     * instances.
     */
    public static boolean bluetoothDisabledReported;

    /**
     * registerBluetoothReceiver registers this receiver with handler, so onReceive runs on the
     * handler's looper. Only STATE_ON is acted on: the state becomes LISTENED, the receiver
     * unregisters itself and the listener is told.
     */
    public BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to -1 when the extra is missing, which never matches STATE_ON.
            int extra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            if (extra == BluetoothAdapter.STATE_ON) {
                LogHelper.getInstance().i("BT on was listened");
                OmegaUtils.trackEvent("map_bt_client_listen_bluetooth_enable_bt", null);
                state = State.LISTENED;
                unregisterBluetoothReceiver();
                if (listener != null) {
                    listener.onBluetoothStateChanged(true);
                }
            }
        }
    };
    /**
     * Both branches post their work to handler, so session fields change on the same looper as the
     * GATT work.
     */
    public BroadcastReceiver loginReceiver= new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LOGIN_OUT_ACTION.equals(action)) {
                if (handler != null) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            LogHelper.getInstance().i("user loginout!");
                            // Only an active or pending link is torn down, but the cached state is
                            // cleared in every logout case.
                            if (state == State.CONNECTED || state == State.CONNECTING) {
                                release();
                            }
                            RemoteBLEInfoManager.getInstance().clearCachedState();
                        }
                    });
                }
            } else if (LOGIN_SUCCESS_ACTION.equals(action)) {
                if (handler != null) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            LogHelper.getInstance().i("user login success!");
                            // fromSetup is false, so a valid cache for the current user is kept
                            // and a fetch happens only otherwise. The empty listener discards the
                            // result.
                            requestRecorderInfo(new RemoteBLEInfoManager.EmptyRequestInfoListener(), false);
                        }
                    });
                }
            }
        }
    };

    /**
     * If Utils.isBleAvailable() is false, only context is set: the adapter, handler and scanner
     * stay null and no login receiver is registered.
     */
    public BLEInteraction(Context context, Looper looper) {
        this.context = context;
        if (Utils.isBleAvailable()) {
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
            handler = new InteractHandler(looper);
            // The manager shares this handler, so its callbacks arrive on the same looper.
            RemoteBLEInfoManager.getInstance().init(this.context, handler);
            scanner = new BLEScanner(looper);
            registerLoginReceiver();
        }
    }

    public void closeGatt() {
        if (gatt != null && Utils.isBleAvailable()) {
            gatt.close();
            LogHelper.getInstance().i("gatt closeGatt");
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every queued message and posted runnable, including
     * pending packet sends and GATT callback work already posted.
     */
    public final void clearMessages() {
        handler.removeMessages(2001);
        handler.removeMessages(2002);
        handler.removeMessages(2004);
        handler.removeMessages(2005);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens GATT with autoConnect false over LE transport. On success it arms the 30 s timeout
     * 2001, which onConnectionStateChange cancels on any state change. If no gatt is obtained, it
     * falls back to scheduleReconnect.
     */
    public final void connectToDevice(BluetoothDevice device) {
        if (bluetoothAdapter == null || device == null) {
            LogHelper.getInstance().i("null exp when connect: adapter:"
                    + bluetoothAdapter + ",device:" + device);
            notifyError(-7, "Adapter or device null");
            return;
        }
        try {
            if (Utils.isBleAvailable()) {
                gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            }
        } catch (Throwable e) {
            // Exceptions from connectGatt are only logged; the result then depends on whether gatt
            // is still null.
            LogHelper.getInstance().i("参数异常:" + Log.getStackTraceString(e));
        }
        if (gatt != null) {
            LogHelper.getInstance().i("start connection got gatt");
            // If no connection state callback arrives within 30 s, message 2001 disconnects and
            // schedules a reconnect.
            handler.sendEmptyMessageDelayed(2001, 30000L);
        } else {
            LogHelper.getInstance().i("Gatt object is null");
            scheduleReconnect();
        }
    }

    /**
     * Reached only from a verify result of 0. It resets the retry count and verify flags so later
     * failures in this session start fresh.
     */
    public final void onConnected() {
        state = State.CONNECTED;
        reconnectCount = 0;
        verifyResultCode = -1;
        verifyExpired = false;
        disconnectedOnPurpose = false;
        if (listener != null) {
            listener.onConnected();
        }
        OmegaUtils.trackEvent("map_bt_client_conn_succ_bt", null);
        LogHelper.getInstance().i("conn and verify sucess");
    }

    /**
     * The flag is set after disconnecting so the resulting STATE_DISCONNECTED callback is ignored.
     * Message 2002, onConnected and resetSession clear it again.
     */
    public final void disconnectOnPurpose() {
        disconnectGatt();
        closeGatt();
        disconnectedOnPurpose = true;
    }

    public void disconnectGatt() {
        LogHelper.getInstance().i("disconnect on purpose!");
        if (gatt != null && Utils.isBleAvailable()) {
            gatt.disconnect();
            LogHelper.getInstance().i("gatt disconnect");
        }
    }

    public State getState() {
        return state;
    }

    public final void onNotificationFailed() {
        disconnectOnPurpose();
        notifyError(-9, "Set notification fail");
    }

    /**
     * A result of 0 completes the connection. Any other result drops both the cached and the
     * current device info, so the next setup fetches fresh info.
     */
    public final void onVerifyResult(BaseBLEData baseData) {
        VerifyInfo info = (VerifyInfo) baseData;
        if (info.getResult() == 0) {
            onConnected();
        } else {
            RemoteBLEInfoManager.getInstance().clearCachedInfo();
            remoteBleInfo = null;
            verifyResultCode = info.getResult();
            // Errors are reported unless the code is 1 and not yet expired. A first 1 is silent
            // and waits for the device's disconnect to retry; a second 1 reports -6. For example,
            // a result of 3 reports -6 at once with invalid_reason 3.
            if (verifyResultCode != 1 || verifyResultCode == 1 && verifyExpired) {
                notifyError(-6, "Verify failed");
                Map<String, Object> map = new HashMap<>();
                map.put("invalid_reason",verifyResultCode);
                OmegaUtils.trackEvent("map_bt_client_verify_fail_bt",map);
            }
            LogHelper.getInstance().i("verify fail:" + info);
        }
    }

    /**
     * Scan results lead straight into connectToDevice; failures are retried on handler after a
     * delay.
     */
    public BLEScanner.ScanCallback scanCallback = new BLEScanner.ScanCallback() {

        @Override
        public void onDeviceFound(BluetoothDevice device) {
            LogHelper.getInstance().i("has scaned");
            BLEInteraction.this.device = device;
            connectToDevice(BLEInteraction.this.device);
            // A successful scan resets the retry budget for the next scan failure.
            scanRetryCount = 0;
        }

        @Override
        public void onScanFailed(final int errCode) {
            // With a limit of 2: the first failure retries after 3 s and the count becomes 1, the
            // second retries and the count becomes 2, the third reports -10 and resets to 0. The
            // count is raised inside the delayed runnable, not at failure time.
            if (scanRetryCount < MAX_SCAN_COUNT) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The retry is skipped if remoteBleInfo was cleared meanwhile, but it
                        // still counts as an attempt.
                        if (remoteBleInfo != null) {
                            scanner.startScan(remoteBleInfo.deviceId, scanCallback);
                        }
                        scanRetryCount++;
                        LogHelper.getInstance().i("reconnect:" + scanRetryCount);
                    }
                }, 3000L);
            } else {
                LogHelper.getInstance().i("scaned fail:" + errCode);
                Map<String, Object> map = new HashMap<>();
                map.put("err_code", errCode);
                OmegaUtils.trackEvent("map_bt_client_scan_fail_bt", map);
                notifyError(-10, "Scan fail");
                scanRetryCount = 0;
            }
        }
    };

    public final boolean isInfoInvalid(RecoderInfoResponse.RemoteBLEInfo info) {
        // true when the info is incomplete or belongs to another driver or plate number
        String currentUid = UserInfoProvider.getInstance().getUid();
        String currentPlatNum = UserInfoProvider.getInstance().getPlateNumber();
        if (TextUtils.isEmpty(info.driverPlatNum)
                || TextUtils.isEmpty(info.driverId)
                || (!info.driverPlatNum.equals(currentPlatNum))
                || (!info.driverId.equals(currentUid))) {
            return true;
        }
        return false;
    }

    /**
     * The listener is called before the state becomes DISCONNECT. Code -2 (Bluetooth off) is left
     * out of the connection failure event.
     */
    public final void notifyError(final int errCode, String errMsg) {
        if (listener != null) {
            listener.onError(new ErrInfo(errCode, errMsg));
        }
        state = State.DISCONNECT;
        if (errCode != -2) {
            Map<String, Object> map = new HashMap<>();
            map.put("err_code", errCode);
            OmegaUtils.trackEvent("map_bt_client_conn_fail_bt", map);
        }
    }

    /**
     * These callbacks run off the handler's looper, so each one that acts posts its work to
     * handler.
     */
    public BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            String uuidStr = characteristic.getUuid().toString();
            String serviceUuid = characteristic.getService().getUuid().toString();
            // Only notifications from the fixed service and characteristic pair are handled.
            if ((TextUtils.isEmpty(uuidStr)
                    || !uuidStr.equalsIgnoreCase("0000D101-0000-1000-8000-00805F9B34FB"))
                    || TextUtils.isEmpty(serviceUuid)
                    || !serviceUuid.equalsIgnoreCase("0000D001-0000-1000-8000-00805F9B34FB")) {
                return;
            }
            byte[] value = characteristic.getValue();
            if (value != null && value.length > 0) {
                // The bytes are copied before posting because the characteristic's value can be
                // overwritten by a later notification before the runnable runs.
                final byte[] copy = new byte[value.length];
                System.arraycopy(value, 0, copy, 0, value.length);
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        onDataReceived(copy);
                    }
                });
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // do nothing
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt bluetoothGatt,
                                          final BluetoothGattCharacteristic characteristic, final int status) {
            super.onCharacteristicWrite(bluetoothGatt, characteristic, status);
            // For writes on the fixed characteristic, the listener gets the status and the written
            // value, including for failed writes.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    String uuidStr = characteristic.getUuid().toString();
                    String serviceUuid = characteristic.getService().getUuid().toString();
                    if ((TextUtils.isEmpty(uuidStr)
                            || !uuidStr.equalsIgnoreCase("0000D101-0000-1000-8000-00805F9B34FB"))
                            || TextUtils.isEmpty(serviceUuid)
                            || !serviceUuid.equalsIgnoreCase("0000D001-0000-1000-8000-00805F9B34FB")) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        LogHelper.getInstance().i("write fail from callback:" + status);
                    }
                    listener.onWriteResult(status, characteristic.getValue());
                }
            });
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt,
                                            final int status, final int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // Adopts the gatt from the callback so later disconnect, close and discover
                    // calls act on it.
                    BLEInteraction.this.gatt = gatt;
                    // Any state change cancels the connect timeout, a queued reconnect and the
                    // discovery timeout.
                    handler.removeMessages(2001);
                    handler.removeMessages(2002);
                    handler.removeMessages(2005);
                    // An unplanned disconnect has two handled cases. A first verify result of 1
                    // waits 2 s and runs setupConnection again through 2008. No verify result
                    // means a full reset and onDisconnected. Other verify codes were already
                    // reported by onVerifyResult.
                    if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                        closeGatt();
                        if (!disconnectedOnPurpose) {
                            if (verifyResultCode == 1 && !verifyExpired) {
                                // verification expired
                                LogHelper.getInstance().i("disconnected as verify expired");
                                handler.sendEmptyMessageDelayed(2008, 2000L);
                                // on verify failed,wait for reconnect
                                verifyExpired = true;
                            } else if (verifyResultCode == -1) {
                                // handle this case,no-verify,disconnected by env
                                clearMessages();
                                resetSession();
                                state = State.DISCONNECT;
                                // "Verify failed" will be logged on verify failed
                                if (listener != null) {
                                    listener.onDisconnected();
                                }
                                LogHelper.getInstance().i("disconnected by env");
                            }
                        }
                    } else {
                        // A non-success status on a non-disconnect change tears down the link and
                        // retries through scheduleReconnect.
                        if (status != BluetoothGatt.GATT_SUCCESS) {
                            LogHelper.getInstance().i("setupConnection status:" + status + "; state:" + newState);
                            disconnectOnPurpose();
                            // connection error, reconnect
                            scheduleReconnect();
                        } else {
                            if (newState == BluetoothGatt.STATE_CONNECTED) {
                                LogHelper.getInstance().i("connected, to discoverServices");
                                // Any queued discovery start is replaced, so service discovery
                                // starts once, 2 s after the latest connect.
                                handler.removeMessages(2004);
                                handler.sendEmptyMessageDelayed(2004,
                                        2000L);
                            } else {
                                LogHelper.getInstance().i("setupConnection state:" + newState);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      final BluetoothGattDescriptor descriptor, final int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // Acts only on a successful or failed write of ENABLE_NOTIFICATION_VALUE for the fixed
            // characteristic. On success the verify request 2003 is armed 2 s later; on failure
            // the link is dropped with error -9.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    byte[] value = descriptor.getValue();
                    String uuidStr = characteristic.getUuid().toString();
                    String serviceUuid = characteristic.getService().getUuid().toString();
                    if ((TextUtils.isEmpty(uuidStr)
                            || !uuidStr.equalsIgnoreCase("0000D101-0000-1000-8000-00805F9B34FB"))
                            || TextUtils.isEmpty(serviceUuid)
                            || !serviceUuid.equalsIgnoreCase("0000D001-0000-1000-8000-00805F9B34FB")
                            || !Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        onNotificationFailed();
                        LogHelper.getInstance().i("set notification fail from callback:" + status);
                    } else {
                        handler.removeMessages(2003);
                        handler.sendEmptyMessageDelayed(2003, 2000L);
                        LogHelper.getInstance().i("set notification succ");
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            super.onServicesDiscovered(gatt, status);
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // Message 2005 sets this state after its discovery timeout, so a late
                    // discovery result cannot resume a session that was already failed.
                    if (state == State.DISCONNECT_4_DISCOVER_TIMEOUT) {
                        LogHelper.getInstance().i("Servicescallback after discover timeout");
                        return;
                    }
                    handler.removeMessages(2005);
                    LogHelper.getInstance().i("Services discovered:" + status);
                    BLEInteraction.this.gatt = gatt;
                    // On success, notifications are enabled 2 s later through message 2007; on
                    // failure the link is dropped with error -3.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        handler.removeMessages(2007);
                        handler.sendEmptyMessageDelayed(2007, 2000L);
                    } else {
                        disconnectOnPurpose();
                        notifyError(-3, "Don't discover services");
                    }
                }
            });
        }
    };

    /**
     * Decodes the bytes with the sign from remoteBleInfo. Before CONNECTED only the verify
     * response is accepted; after that, every other type goes to the listener with 0 as the first
     * argument.
     */
    public final void onDataReceived(byte[] data) {
        if (remoteBleInfo == null) {
            LogHelper.getInstance().i("mCurRemoteBLEInfo: == null");
            return;
        }
        BaseBLEData baseData = BLEDataProtocolUtils.decode(data, remoteBleInfo.sign);
        // type 4 is the verify response
        if (baseData == null || state != State.CONNECTED && (baseData.getDataType() != 4)) {
            return;
        }
        if (baseData.getDataType() == 4) {
            onVerifyResult(baseData);
        } else if (listener != null) {
            listener.onDataReceived(0, baseData);
        }
    }

    /**
     * Synchronized, and a no-op while a reconnect is already queued, so overlapping triggers count
     * once. The delay is (count + 1) * 10 s: 10 s, then 20 s; the third call reports -5.
     * onConnected and resetSession reset the count.
     */
    public final synchronized void scheduleReconnect() {
        if (handler.hasMessages(2002)) {
            LogHelper.getInstance().i("Reconnect message already exists");
            return;
        }
        if (reconnectCount < MAX_RECONNECT_COUNT) {
            handler.removeMessages(2002);
            Message msg = Message.obtain(handler, 2002);
            handler.sendMessageDelayed(msg, (reconnectCount + 1) * RECONNECT_BASE_DELAY_MS);
            reconnectCount++;
            LogHelper.getInstance().i("reconnect count:" + reconnectCount);
        } else {
            LogHelper.getInstance().i(
                    "reconnect reached max count:" + MAX_RECONNECT_COUNT);
            notifyError(-5, "Exceed max retry count");
        }
    }

    /**
     * fromSetup forces a network fetch. Otherwise an invalid cache, or one for another user or
     * plate, is cleared and re-fetched. When the cache is kept the listener is not called, and
     * caching is enabled only when the cached deviceId is non-empty.
     */
    public void requestRecorderInfo(RemoteBLEInfoManager.RequestInfoListener listener, boolean fromSetup) {
        if (fromSetup) {
            LogHelper.getInstance().i("refresh recorder info : force request");
            fetchRecorderInfo(listener);
            return;
        }
        RecoderInfoResponse.RemoteBLEInfo cachedInfo = RemoteBLEInfoManager.getInstance().getCachedInfo();
        if (cachedInfo == null || !cachedInfo.isValid()) {
            LogHelper.getInstance().i("refresh recorder info : cache info invalid");
            RemoteBLEInfoManager.getInstance().clearCachedInfo();
            RemoteBLEInfoManager.getInstance().clearCachedState();
            fetchRecorderInfo(listener);
        } else {
            if (isInfoInvalid(cachedInfo)) {
                RemoteBLEInfoManager.getInstance().clearCachedInfo();
                RemoteBLEInfoManager.getInstance().clearCachedState();
                LogHelper.getInstance().i("refresh recorder info : switch user or platNum");
                fetchRecorderInfo(listener);
            } else {
                LogHelper.getInstance().i("get recorder cache");
                RemoteBLEInfoManager.getInstance().setCacheEnabled(!TextUtils.isEmpty(cachedInfo.deviceId));
            }
        }
    }

    /**
     * Queued messages are cleared first so no timeout or reconnect fires into the torn-down
     * session.
     */
    public void release() {
        clearMessages();
        disconnectOnPurpose();
        resetSession();
        state = State.DISCONNECT;
        LogHelper.getInstance().i("released!");
    }

    public final void fetchRecorderInfo(RemoteBLEInfoManager.RequestInfoListener l) {
        RemoteBLEInfoManager.getInstance().requestRemoteInfo(l);
    }

    /**
     * A verify code of 1 with verifyExpired set survives the reset. The setupConnection run by
     * 2008 therefore keeps the expiry, and a second result of 1 reports -6 instead of starting
     * another expiry retry.
     */
    public final void resetSession() {
        reconnectCount = 0;
        if (verifyResultCode != 1 || !verifyExpired) {
            verifyResultCode = -1;
            verifyExpired = false;
        }
        disconnectedOnPurpose = false;
        device = null;
        remoteBleInfo = null;
    }

    /**
     * Sets CONNECTING and resets the session, then checks the cached info in turn for age,
     * validity and owner. Usable info leads straight to a scan; otherwise the info is fetched and
     * the scan starts on success.
     */
    public void setupConnection() {
        state = State.CONNECTING;
        resetSession();
        RemoteBLEInfoManager manager = RemoteBLEInfoManager.getInstance();

        RecoderInfoResponse.RemoteBLEInfo newInfo = null;
        RecoderInfoResponse.RemoteBLEInfo cachedInfo = manager.getCachedInfo();
        // out of life (24 h), reset cache
        if (cachedInfo != null && cachedInfo.isValid() && System.currentTimeMillis() - cachedInfo.cacheTime > 86400000L) {
            LogHelper.getInstance().i("cache exceed 24 h:" + cachedInfo.cacheTime);
            manager.clearCachedInfo();
            cachedInfo = null;
        }

        // Drops cached info that fails isValid, whether or not the age check above ran.
        if (cachedInfo != null && !cachedInfo.isValid()) {
            manager.clearCachedInfo();
            cachedInfo = null;
        }

        // cached info isn't for the current user or plate number
        if (cachedInfo != null && isInfoInvalid(cachedInfo)) {
            manager.clearCachedInfo();
            // Clearing the cached state as well as the info makes the next request treat the
            // device as unknown.
            manager.clearCachedState();
        } else {
            newInfo = cachedInfo;
        }

        LogHelper.getInstance().i("cache info:" + (newInfo == null ? "Null" : newInfo.sign));
        if (newInfo == null) {
            // fromSetup true forces a fetch even if the manager's cache could serve it.
            requestRecorderInfo(new RemoteBLEInfoManager.RequestInfoListener() {

                @Override
                public void onSuccess(RecoderInfoResponse.RemoteBLEInfo remoteInfo) {
                    remoteBleInfo = remoteInfo;
                    scanner.startScan(remoteInfo.deviceId, scanCallback);
                }

                @Override
                public void onFailure(int code, Bundle bundle) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("err_code", code);
                    if (null != bundle) {
                        // A missing extra records 0 or an empty string.
                        map.put("res_code", bundle.getInt("RequestRecorderInfoService.EXTRA_INFO_RE_CODE", 0));
                        map.put("res_par_exp", bundle.getString("RequestRecorderInfoService.EXTRA_INFO_EXCEPT_MSG", ""));
                    }
                    OmegaUtils.trackEvent("map_bt_client_request_ble_fail_bt", map);
                    notifyError(-8, "Request recorder info fail");
                }
            }, true);
        } else {
            remoteBleInfo = newInfo;
            scanner.startScan(newInfo.deviceId, scanCallback);
        }
    }

    /**
     * Packets are handed to handler message 2006, so writes happen one at a time on its looper.
     * The list itself is consumed there as each item is removed, so callers should not reuse it.
     */
    public void sendPackets(List<byte[]> packets, int type) {
        boolean isVerify = type == TYPE_VERIFY;
        if (state != State.CONNECTED && !isVerify) {
            return;
        }
        Message msg = Message.obtain(handler, 2006);
        msg.obj = packets;
        msg.arg1 = type;
        msg.sendToTarget();
    }

    /**
     * Sent as TYPE_VERIFY so it passes the CONNECTED check in sendPackets; without remoteBleInfo
     * there is no sign and nothing is sent.
     */
    public final void sendVerifyRequest() {
        if (remoteBleInfo == null) {
            return;
        }
        VerifyInfo info = new VerifyInfo();
        info.setSign(remoteBleInfo.sign);
        sendPackets(BLEDataProtocolUtils.encode(info, ""), TYPE_VERIFY);
    }

    public void setListener(BLEListener listener) {
        this.listener = listener;
    }

    /**
     * Stored only; sent after the next TYPE_DATA_WITH_CALLBACK batch completes.
     */
    public void setPendingPackets(List<byte[]> packets) {
        pendingPackets = packets;
    }

    /**
     * Runs every step of the session on the looper passed to the constructor, keyed by the message
     * codes below.
     */
    public class InteractHandler extends Handler {
        public InteractHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Connect timeout: nothing arrived within 30 s, so the link is dropped and a
                // reconnect is queued.
                case 2001:
                    disconnectOnPurpose();
                    scheduleReconnect();
                    break;
                // The flag is cleared before reconnecting to the last scanned device so its later
                // disconnect is handled normally.
                case 2002:
                    disconnectedOnPurpose = false;
                    connectToDevice(device);
                    break;
                case 2004:
                    // The 30 s discovery timeout is armed before discoverServices, so a call that
                    // never calls back still ends in 2005.
                    handler.removeMessages(2005);
                    handler.sendEmptyMessageDelayed(2005, 30000L);
                    if (Utils.isBleAvailable()) {
                        boolean success = gatt.discoverServices();
                        LogHelper.getInstance().i("discover services, start:" + success);
                    }
                    break;
                case 2005:
                    LogHelper.getInstance().i("discover service timeout, to disconnect");
                    disconnectOnPurpose();
                    notifyError(-3, "Don't discover services");
                    // Set after notifyError because notifyError sets DISCONNECT; this state makes
                    // a late onServicesDiscovered return early.
                    state = State.DISCONNECT_4_DISCOVER_TIMEOUT;
                    break;
                // Writes one packet per message, 15 ms apart. For example, three packets are
                // written at about 0, 15 and 30 ms, and for TYPE_DATA_WITH_CALLBACK pendingPackets
                // is flushed about 15 ms after the last write.
                case 2006:
                    List<byte[]> items = (List<byte[]>) msg.obj;
                    if (items != null && items.size() > 0) {
                        byte[] item = items.get(0);
                        writeCharacteristic(item);
                        items.remove(0);
                        if (items.size() > 0) {
                            Message msgNext = Message.obtain(handler, 2006);
                            msgNext.obj = items;
                            msgNext.arg1 = msg.arg1;
                            handler.sendMessageDelayed(msgNext, 15L);
                        } else {
                            if (msg.arg1 == TYPE_DATA_WITH_CALLBACK) {
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        flushPendingPackets();
                                    }
                                }, 15L);
                            }
                        }
                    }
                    break;
                case 2007:
                    // A return of 0 only means the descriptor write was issued; its outcome
                    // arrives in onDescriptorWrite.
                    int errorCode = enableNotification("0000D001-0000-1000-8000-00805F9B34FB", "0000D101-0000-1000-8000-00805F9B34FB",
                            "0000D111-0000-1000-8000-00805F9B34FB", true);
                    LogHelper.getInstance().i("set notification return code:" + errorCode);
                    if (errorCode < 0) {
                        onNotificationFailed();
                    }
                    break;
                case 2003:
                    sendVerifyRequest();
                    break;
                case 2008:
                    // Retry after a first "expired" verify result: the whole setup runs again,
                    // including fresh device info.
                    setupConnection();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns -10 without BLE, -1 for an empty argument, -2 to -8 for the first failing step from
     * gatt through writeDescriptor, and 0 once the descriptor write is issued. As a side effect it
     * stores service and characteristic for onDescriptorWrite.
     */
    public int enableNotification(String serviceUuidStr, String characterUuidStr,
                                  String notifyDescriptorUuidStr, boolean enable) {
        if (!Utils.isBleAvailable()) {
            return -10;
        }
        if (!TextUtils.isEmpty(serviceUuidStr) && !TextUtils.isEmpty(characterUuidStr)
                && !TextUtils.isEmpty(notifyDescriptorUuidStr)) {
            if (gatt == null) {
                return -2;
            }
            service = gatt.getService(UUID.fromString(serviceUuidStr));
            if (service == null) {
                return -3;
            }
            characteristic = service.getCharacteristic(UUID.fromString(characterUuidStr));
            if (characteristic == null) {
                return -4;
            }
            int properties = characteristic.getProperties();
            if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
                return -5;
            }
            boolean result = gatt.setCharacteristicNotification(
                    characteristic, enable);
            if (!result) {
                return -6;
            }
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(notifyDescriptorUuidStr));
            if (descriptor == null) {
                return -7;
            }
            descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            if (!gatt.writeDescriptor(descriptor)) {
                return -8;
            }
        } else {
            return -1;
        }

        return 0;
    }

    public void connect() {
        // A second connect is refused while a session is active or pending, or while waiting for
        // the adapter to turn on.
        if (this.state == BLEInteraction.State.CONNECTED || this.state == BLEInteraction.State.CONNECTING || this.state == BLEInteraction.State.LISTENNING) {
            LogHelper.getInstance().i("state wrong when setup connect");
        } else {
            // A null adapter skips this check and goes on to setupConnection.
            if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                notifyError(-2, "Bluetooth is closed");
                if (!bluetoothDisabledReported) {
                    OmegaUtils.trackEvent("map_bt_client_bluetooth_disabled_bt", null);
                    bluetoothDisabledReported = true;
                }
                LogHelper.getInstance().i("BT disabled");
            } else {
                setupConnection();
            }
        }
    }

    /**
     * Setting LISTENNING blocks connect() until the receiver sees STATE_ON; passing handler
     * delivers the broadcast on its looper.
     */
    public void registerBluetoothReceiver() {
        state = State.LISTENNING;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(bluetoothStateReceiver, filter, null, handler);
    }

    public final void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(LOGIN_OUT_ACTION);
        filter.addAction(LOGIN_SUCCESS_ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(loginReceiver, filter);
    }

    public void unregisterBluetoothReceiver() {
        // Must follow registerBluetoothReceiver; the receiver also calls this itself on STATE_ON.
        context.unregisterReceiver(bluetoothStateReceiver);
    }

    /**
     * Sends as TYPE_DATA_PENDING so that no further flush is chained. sendPackets drops them if
     * the state is not CONNECTED, and the list is cleared either way.
     */
    public final void flushPendingPackets() {
        if (pendingPackets != null && pendingPackets.size() > 0) {
            sendPackets(pendingPackets, TYPE_DATA_PENDING);
            // don't send repeat
            pendingPackets = null;
        }
    }

    /**
     * Looks up the fixed service and characteristic again on every write and needs either write
     * property. Failures are only logged and never retried; the outcome of an issued write arrives
     * in onCharacteristicWrite.
     */
    public void writeCharacteristic(byte[] value) {
        if (!Utils.isBleAvailable()) {
            return;
        }
        if (gatt == null) {
            LogHelper.getInstance().i("gatt is null when write data");
            return;
        }
        service = gatt.getService(UUID.fromString("0000D001-0000-1000-8000-00805F9B34FB"));
        if (service == null) {
            LogHelper.getInstance().i("service is null when write data");
            return;
        }
        characteristic = service.getCharacteristic(UUID.fromString("0000D101-0000-1000-8000-00805F9B34FB"));
        if (characteristic == null) {
            LogHelper.getInstance().i("characteristic is null when write data");
            return;
        }
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) == 0
                && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) == 0) {
            LogHelper.getInstance().i("not permitted when write data");
            return;
        }
        characteristic.setValue(value);
        if (!gatt.writeCharacteristic(characteristic)) {
            LogHelper.getInstance().i("write operation init fail");
        }
    }
}
