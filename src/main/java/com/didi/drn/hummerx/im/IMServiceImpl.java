/*
 * Answers every IMService call locally. Unread counts come back as zero through the callback.
 * Observer registration and model updates report success without keeping anything. Sending and
 * opening a chat report an internal error.
 */
package com.didi.drn.hummerx.im;

import android.content.Context;

import com.didi.drn.hummerx.utils.HummerxError;

import java.util.Map;

/**
 * The IM service used while the app installs none through IMServiceFactory. With no chat channel
 * of its own it has no messages (both unread counts are 0), so its observers never fire, and
 * sending or opening a chat fails.
 */
public class IMServiceImpl implements IMService {

    public IMServiceImpl(Context context) {
    }

    /**
     * Both failing operations build the error here, so JS sees one code and message for a missing
     * channel.
     */
    private static HummerxError noChannel() {
        return HummerxError.fromCodeAndMsg(HummerxError.CODE.SDK_INTERNAL_ERROR, "no IM channel");
    }

    @Override
    public boolean getUnreadMessageCount(IMUnreadCallback callback) {
        // A null callback is accepted; the call still returns true.
        if (callback != null) {
            callback.onUnreadChange(0, 0);
        }
        return true;
    }

    @Override
    public boolean sendTextMessage(String text, IMSendSuccessCallback successCallback, IMErrorCallback errorCallback) {
        // The failure reaches the error callback, if one is given, and the false return value.
        if (errorCallback != null) {
            errorCallback.onError(noChannel());
        }
        return false;
    }

    @Override
    public boolean addRecvNewMessagesObserver(IMMessagesCallback callback) {
        // The callback is not kept, so it is never invoked.
        return true;
    }

    @Override
    public boolean removeRecvNewMessagesObserver() {
        return true;
    }

    @Override
    public boolean addUnreadChangeObserver(IMUnreadCallback callback) {
        return true;
    }

    @Override
    public boolean removeUnreadChangeObserver() {
        return true;
    }

    /**
     * No messages are held, so every peer id gives false.
     */
    @Override
    public boolean containsPeerMessage(long peerId) {
        return false;
    }

    @Override
    public boolean openChat(IMOpenChatCallback successCallback, IMErrorCallback errorCallback) {
        if (errorCallback != null) {
            errorCallback.onError(noChannel());
        }
        return false;
    }

    @Override
    public boolean closeChat(IMCloseChatCallback successCallback, IMErrorCallback errorCallback) {
        // Closing reports success even though no chat could have been opened.
        if (successCallback != null) {
            successCallback.onSuccess();
        }
        return true;
    }

    @Override
    public boolean updateIMModel(Map<String, Object> imModel) {
        return true;
    }

    @Override
    public boolean addMessageClickedObserver(IMMessageClickedCallback callback) {
        return true;
    }

    @Override
    public boolean removeMessageClickedObserver() {
        return true;
    }
}
