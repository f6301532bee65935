/*
 * Receives callbacks from the WeChat open SDK: each launch or new intent is passed to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this activity. Both callbacks fan the
 * event out to the handler held by WXEntryDispatcher and to every DiDiWxEventHandler service found
 * through DRouter. After that, the activity finishes itself.
 */
package com.didi.sdk.wechatbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.didi.drouter.api.DRouter;
import com.didi.sdk.app.ActivityLifecycleManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Method;
import java.util.List;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  IWXAPI api;

  /**
   * Reflectively gets ActivityLifecycleManager's singleton and asks whether the main activity is
   * running. It returns that answer, and returns false when the answer is null or when any lookup
   * or invocation throws.
   */
  private boolean isBackground() {
    try {
      Method m = ActivityLifecycleManager.class.getMethod("getInstance");
      Object invoke = m.invoke(null);
      Method mainActivityRunning =
          ActivityLifecycleManager.class.getMethod("isMainActivityRunning");
      Boolean bRunning = (Boolean) mainActivityRunning.invoke(invoke);
      if (bRunning == null) {
        return false;
      }
      return bRunning.booleanValue();

    } catch (Exception ignore) {
      ignore.printStackTrace();
    }
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wxentry);
    api = WXAPIFactory.createWXAPI(this, null);

    api.handleIntent(getIntent(), this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    api = null;
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    // handleIntent reads getIntent(), so setIntent must come first; otherwise the previous intent
    // would be handled again.
    api.handleIntent(getIntent(), this);
  }

  @Override
  public void onReq(BaseReq req) {
    if (req instanceof ShowMessageFromWX.Req) {
      ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
      if (showReq != null && showReq.message != null
          && "wechat".equals(showReq.message.messageExt)) {
        // The mini-program handler runs only for show-message requests whose messageExt is exactly
        // "wechat", and only when isBackground() returns false.
        if (!isBackground()) {
          MiniProgramHandler miniProgramHandler = new MiniProgramHandler();
          miniProgramHandler.onReq(req, this);
        }
      }
    }

    if (WXEntryDispatcher.getEventHandler() != null) {
      WXEntryDispatcher.getEventHandler().onReq(req, this);
    }
    List<DiDiWxEventHandler> handlers = DRouter.build(DiDiWxEventHandler.class).getAllService();
    for (DiDiWxEventHandler handler : handlers) {
      handler.onReq(req, this);
    }
    finish();
  }

  @Override
  public void onResp(BaseResp resp) {
    if (WXEntryDispatcher.getEventHandler() != null) {
      WXEntryDispatcher.getEventHandler().onResp(resp, this);
      // The dispatcher handler is cleared after one response, so it serves a single request and
      // response round; onReq leaves it in place.
      WXEntryDispatcher.setEventHandler(null);
    }
    List<DiDiWxEventHandler> handlers = DRouter.build(DiDiWxEventHandler.class).getAllService();
    for (DiDiWxEventHandler handler : handlers) {
      handler.onResp(resp, this);
    }
    finish();
  }
}
