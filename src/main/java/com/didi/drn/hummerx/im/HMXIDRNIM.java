/*
 * Exposes an IMService to JavaScript as a React Native module. Each bridge method forwards to the
 * service obtained from IMServiceFactory at construction, converting JS callbacks and maps into
 * the service's callback types and back. One-shot results go to the JS callbacks passed in.
 * Observers registered through the add methods push repeated notifications to JS as device events.
 * The boolean bridge methods return the service's answer, except the message-click pair, which
 * always returns true.
 */
package com.didi.drn.hummerx.im;

import com.didi.drn.codegen.hummerxdrn.NativeDRNIMSpec;
import com.didi.drn.hummerx.utils.TypeCastDRNUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Map;

public class HMXIDRNIM extends NativeDRNIMSpec {
  public static final String NAME = "HMXIDRNIM";

  private final IMService imService;

  public HMXIDRNIM(ReactApplicationContext reactContext) {
    super(reactContext);
    // The service is fixed once per module instance, so a factory set after this module is created
    // has no effect on it.
    imService = IMServiceFactory.createService(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Both listener methods are empty: sendEvent emits whether or not JS has subscribed, and
   * listener counts are not tracked.
   */
  @Override
  public void addListener(String eventName) {}

  @Override
  public void removeListeners(double count) {}

  private void sendEvent(String eventName, WritableMap params) {
    ReactContext reactContext = getReactApplicationContext();
    // Events raised while no React instance is active are dropped, not queued.
    if (reactContext.hasActiveReactInstance()) {
      reactContext
          .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit(eventName, params);
    }
  }

  @Override
  public boolean getUnreadMessageCount(Callback callback) {
    // A React Native Callback can be invoked only once, so this delivers a single snapshot of the
    // counts. Ongoing changes arrive as events through addUnreadChangeObserver.
    return imService.getUnreadMessageCount(
        (sysCount, chatCount) -> {
          if (callback != null) {
            callback.invoke(sysCount, chatCount);
          }
        });
  }

  @Override
  public boolean sendTextMessage(String text, Callback success, Callback fail) {
    return imService.sendTextMessage(
        text,
        (peerId) -> {
          if (success != null) {
            success.invoke(peerId);
          }
        },
        (error) -> {
          if (fail != null) {
            // The error is converted to a map and then to a native map, so JS receives a plain
            // object.
            fail.invoke(Arguments.makeNativeMap(error.toMap()));
          }
        });
  }

  @Override
  public boolean addRecvNewMessagesObserver() {
    return imService.addRecvNewMessagesObserver(
        messages -> {
          WritableMap params = Arguments.createMap();
          // Each batch of messages, a list of maps, becomes a native array under the messages key
          // of one event.
          params.putArray("messages", Arguments.makeNativeArray(messages));
          sendEvent("HMXIIM_onRecvNewMessages", params);
        });
  }

  @Override
  public boolean removeRecvNewMessagesObserver() {
    return imService.removeRecvNewMessagesObserver();
  }

  @Override
  public boolean addUnreadChangeObserver() {
    return imService.addUnreadChangeObserver(
        (sysCount, chatCount) -> {
          WritableMap params = Arguments.createMap();
          params.putInt("sysCount", sysCount);
          params.putInt("chatCount", chatCount);
          sendEvent("HMXIIM_onUnreadChange", params);
        });
  }

  @Override
  public boolean containsPeerMessage(double peerId) {
    // JS numbers arrive as double, so the cast drops any fraction (42.7 becomes 42), and ids above
    // 2^53 have already lost precision.
    return imService.containsPeerMessage((long) peerId);
  }

  @Override
  public boolean openChat(Callback success, Callback fail) {
    return imService.openChat(
        () -> {
          if (success != null) {
            success.invoke();
          }
        },
        (error) -> {
          if (fail != null) {
            fail.invoke(Arguments.makeNativeMap(error.toMap()));
          }
        });
  }

  @Override
  public boolean removeUnreadChangeObserver() {
    return imService.removeUnreadChangeObserver();
  }

  @Override
  public boolean closeChat(Callback success, Callback fail) {
    return imService.closeChat(
        () -> {
          if (success != null) {
            success.invoke();
          }
        },
        (error) -> {
          if (fail != null) {
            fail.invoke(Arguments.makeNativeMap(error.toMap()));
          }
        });
  }

  @Override
  public boolean updateIMModel(ReadableMap imModel) {
    // The ReadableMap is converted to a plain Java map before it reaches the service.
    return imService.updateIMModel(TypeCastDRNUtils.toMap(imModel));
  }

  @Override
  public boolean addMessageClickedObserver() {
    imService.addMessageClickedObserver(
        new IMService.IMMessageClickedCallback() {
          @Override
          public void onMessageClicked(Map<String, Object> message) {
            WritableMap params = Arguments.makeNativeMap(message);
            sendEvent("HMXIIM_onMessageClicked", params);
          }
        });
    // The service's result is not used here; true is returned in every case.
    return true;
  }

  @Override
  public boolean removeMessageClickedObserver() {
    imService.removeMessageClickedObserver();
    return true;
  }
}
