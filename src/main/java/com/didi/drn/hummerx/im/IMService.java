/*
 * Contract for the messaging backend behind the React Native bridge. Queries and actions report
 * through nested single-method callback interfaces, so each callback can be given as a lambda.
 * Add/remove pairs manage observers for incoming messages, unread counts and message clicks. Every
 * operation returns a boolean. The remove methods take no argument, so they act on an observer
 * kind rather than on a specific callback.
 */
package com.didi.drn.hummerx.im;

import com.didi.drn.hummerx.utils.HummerxError;

import java.util.List;
import java.util.Map;

public interface IMService {
  interface IMSendSuccessCallback {
    void onSuccess(String peerId);
  }

  interface IMMessagesCallback {
    void onMessages(List<Map<String, Object>> messages);
  }

  interface IMUnreadCallback {
    void onUnreadChange(int sysCount, int chatCount);
  }

  interface IMOpenChatCallback {
    void onSuccess();
  }

  interface IMCloseChatCallback {
    void onSuccess();
  }

  interface IMErrorCallback {
    void onError(HummerxError error);
  }

  interface IMMessageClickedCallback {
    void onMessageClicked(Map<String, Object> message);
  }

  boolean getUnreadMessageCount(IMUnreadCallback callback);

  boolean sendTextMessage(
      String text, IMSendSuccessCallback successCallback, IMErrorCallback errorCallback);

  boolean addRecvNewMessagesObserver(IMMessagesCallback callback);

  boolean removeRecvNewMessagesObserver();

  boolean addUnreadChangeObserver(IMUnreadCallback callback);

  boolean removeUnreadChangeObserver();

  /**
   * peerId is a long here; the bridge truncates the incoming JS number before calling this.
   */
  boolean containsPeerMessage(long peerId);

  boolean openChat(IMOpenChatCallback successCallback, IMErrorCallback errorCallback);

  boolean closeChat(IMCloseChatCallback successCallback, IMErrorCallback errorCallback);

  boolean updateIMModel(Map<String, Object> imModel);

  boolean addMessageClickedObserver(IMMessageClickedCallback callback);

  boolean removeMessageClickedObserver();
}
