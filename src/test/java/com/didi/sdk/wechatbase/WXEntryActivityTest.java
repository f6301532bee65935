/*
 * Starts WXEntryActivity with an intent that carries only an error code. The test checks that the
 * statically registered handler gets exactly one onResp with that code, that WXEntryDispatcher
 * then clears it, and that the activity finishes itself during create.
 */
package com.didi.sdk.wechatbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Test
    public void answerGoesToTheCallersHandlerOnceAndTheActivityCloses() {
        List<Integer> codes = new ArrayList<>();
        // The handler is static state on WXEntryDispatcher, so it must be set before the activity
        // is created.
        WXEntryDispatcher.setEventHandler(new DiDiWxEventHandler() {
            @Override
            public void onReq(BaseReq req, Activity activity) {
            }

            @Override
            public void onResp(BaseResp resp, Activity activity) {
                codes.add(resp.errCode);
            }
        });
        // Only the error-code extra is set, and the activity treats it as a response.
        Intent answer = new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, -2);
        ActivityController<WXEntryActivity> controller =
                Robolectric.buildActivity(WXEntryActivity.class, answer).create();
        assertEquals(List.of(-2), codes);
        // The handler is dropped after one delivery, so a later answer cannot reach this caller.
        assertNull(WXEntryDispatcher.getEventHandler());
        // The activity finishes during create.
        assertTrue(controller.get().isFinishing());
    }
}
