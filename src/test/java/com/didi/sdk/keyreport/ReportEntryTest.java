/*
 * Drives ReportEntry's report dialog, detail page, vote popup, experience page and verify dialog
 * inside a Robolectric FragmentActivity. Network calls are redirected to a local MockWebServer by
 * mapping a host in UrlRpcInterceptorV2.hostMap. The dispatcher records every request and answers
 * by path. Requests and UI updates happen off the test thread, so await alternates main-looper
 * idling with short sleeps until a condition holds, and request waits for a path before returning
 * it. Closing is checked through the close_type of the last recorded close event.
 */
package com.didi.sdk.keyreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.sdk.keyreport.pb.ExtendEvent;
import com.didi.sdk.keyreport.reportparameter.input.EventVoteParams;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.reportparameter.input.RealTimeInfo;
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupDialog;
import com.didi.sdk.keyreport.ui.widge.popupdialog.IBottomPopupWindowDialog;
import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didi.sdk.keyreport.userexp.widget.ExpCommentView;
import com.didi.sdk.keyreport.verification.MapVerifyCallBack;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ReportEntryTest {
    /**
     * Detail answer with errno 0. Its title is the text the vote and experience tests wait for.
     */
    private static final String DETAIL = "{\"errno\":0,\"event_id\":\"e1\",\"title\":\"前方事故\",\"content\":\"占用右侧车道\",\"up_count\":3,\"down_count\":1}";
    /**
     * Two comments with total 2. The first has lastCommentId 7 and 4 likes, which the like test
     * expects to turn into 5 and to send as entry_id=7.
     */
    private static final String COMMENTS = "{\"status\":0,\"data\":{\"total\":2,\"list\":["
            + "{\"lastCommentId\":7,\"contentText\":\"还在堵\",\"commentNum\":2,\"likeCount\":4,\"users\":[{\"uid\":1,\"authorLabel\":0,\"createTime\":0}]},"
            + "{\"lastCommentId\":8,\"contentText\":\"已通行\",\"commentNum\":1,\"likeCount\":0}]}}";

    private final MockWebServer server = new MockWebServer();
    /**
     * Written on the server's thread and read on the test thread, so every access locks the list.
     */
    private final List<RecordedRequest> requests = new ArrayList<>();
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // A dispatcher is used instead of queued responses, so any number of requests, in any
        // order, get an answer chosen by their path.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (requests) {
                    requests.add(request);
                }
                String path = request.getPath();
                // Paths are matched by prefix, so query strings do not affect the choice.
                // Unmatched paths, such as report, vote and like, get the errno 0 answer with
                // counts.
                String body = path.startsWith("/event/detail") ? DETAIL
                        : path.startsWith("/event/comment/list") ? COMMENTS
                        : path.startsWith("/event/comment/config") ? "{\"status\":0,\"data\":{\"id\":\"g1\"}}"
                        : "{\"errno\":0,\"up_count\":3,\"down_count\":2}";
                return new MockResponse().setBody(body);
            }
        });
        server.start();
        // Requests for the mapped host go to the mock server. The entry is removed in tearDown so
        // the static map does not carry it into other tests.
        UrlRpcInterceptorV2.hostMap.put("poi.map.example", server.url("/").toString());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        UrlRpcInterceptorV2.hostMap.remove("poi.map.example");
        server.shutdown();
    }

    /**
     * Fixed product and user ids. The report test expects product_id=260 in the sent body.
     */
    private static FixInfo fixInfo(String clientType) {
        FixInfo fix = new FixInfo();
        fix.setClientType(clientType);
        fix.setProductid("260");
        fix.setUserid("42");
        return fix;
    }

    /**
     * Page id plus a fixed location. The report test expects lat=39.9 in the sent body.
     */
    private static RealTimeInfo realTime(String pageId) {
        RealTimeInfo info = new RealTimeInfo();
        info.setCurrentPageId(pageId);
        info.setLocation(39.9, 116.4);
        return info;
    }

    /**
     * Waits until a request whose path, query included, equals the argument has arrived, then
     * returns the first such request. If none arrives, await's assertion fails.
     */
    private RecordedRequest request(String path) throws InterruptedException {
        await(() -> {
            synchronized (requests) {
                return requests.stream().anyMatch(r -> r.getPath().equals(path));
            }
        });
        synchronized (requests) {
            return requests.stream().filter(r -> r.getPath().equals(path)).findFirst().get();
        }
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, so about five seconds plus idling time. Each round
     * runs main-looper tasks so callbacks posted from network threads get delivered. The final
     * check fails the test if the condition never held.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Walks every recorded event and keeps the close_type of the last map_report_close_ck event.
     * Returns null if there is none.
     */
    private static String lastCloseType() {
        String type = null;
        for (Event e : Omega.getRecordedEvents()) {
            if (e.getEventId().equals("map_report_close_ck")) {
                type = (String) e.getAttr("close_type");
            }
        }
        return type;
    }

    @Test
    public void driverHalfScreenDialogShowsFirstGroupAndClosesByTimer() {
        // Client type "1" with page "3". The dialog is expected to list the jam item but no camera
        // item.
        ReportEntry entry = new ReportEntry(activity, fixInfo("1"), realTime("3"));
        entry.showReportDialog();
        assertTrue(entry.isReportDialogOpen());
        BottomPopupDialog dialog = (BottomPopupDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog.mBottomPopupView.findItem("jam"));
        assertNull(dialog.mBottomPopupView.findItem("camera"));

        // Advancing the main-looper clock by DRIVER_MAX_OPEN_DURATION lets the timer close the
        // dialog. The close event records type "3".
        ShadowLooper.idleMainLooper(Constant.DRIVER_MAX_OPEN_DURATION, TimeUnit.MILLISECONDS);
        assertFalse(entry.isReportDialogOpen());
        assertEquals("3", lastCloseType());
    }

    @Test
    public void passengerReportsAnItemWhereHeIsAndTheDialogCloses() throws Exception {
        // Newer items from Apollo replace the shipped ones when they come within a second.
        Apollo.set(Constant.APOLLO_ITEMS_TOGGLE, true, new JSONObject().put("config",
                "{\"title\":\"上报\",\"groups\":[{\"title\":\"路况\",\"items\":[{\"type\":\"fog\",\"name\":\"大雾\"},"
                        + "{\"type\":\"accident\",\"name\":\"事故\"}]}]}"));
        // The toggle was on when the dialog opened. After idling, the config items replace the
        // shipped ones, and turning the toggle off afterwards does not bring the shipped items
        // back, as the assertions below show.
        ReportEntry entry = new ReportEntry(activity, fixInfo("2"), realTime("1"));
        // Before idling, the dialog still lists the shipped items: poi is present but camera is
        // not.
        entry.showReportDialog(true, false);
        BottomPopupDialog dialog = (BottomPopupDialog) ShadowDialog.getLatestDialog();
        assertNull(dialog.mBottomPopupView.findItem("camera"));
        assertNotNull(dialog.mBottomPopupView.findItem("poi"));
        shadowOf(Looper.getMainLooper()).idle();
        Apollo.set(Constant.APOLLO_ITEMS_TOGGLE, false, null);
        assertNull(dialog.mBottomPopupView.findItem("poi"));
        assertNotNull(dialog.mBottomPopupView.findItem("fog"));

        // Clicking an item is expected to send the report form with type, location and product id.
        // Once the answer arrives the dialog closes with close type "2".
        dialog.mBottomPopupView.findItem("accident").performClick();
        String body = request("/event/report").getBody().readUtf8();
        assertTrue(body, body.contains("type=accident") && body.contains("lat=39.9") && body.contains("product_id=260"));
        await(() -> !entry.isReportDialogOpen());
        assertEquals("2", lastCloseType());
    }

    @Test
    public void detailPageOpensTheWebPageOfThePlace() {
        ReportEntry entry = new ReportEntry(activity, fixInfo("2"), realTime("1"));
        ReportEntry.ExtraPoiParams poi = new ReportEntry.ExtraPoiParams();
        poi.poiid = "p9";
        poi.displayname = "协和医院";
        // TYPE_REPORT_ERROR opens a VIEW intent for the /poi/error page, with poi_id and
        // display_name as query parameters. TYPE_OTHERS starts no activity.
        entry.showReportDetail(ReportEntry.DetailPageType.TYPE_REPORT_ERROR, poi);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Uri uri = intent.getData();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("/poi/error", uri.getPath());
        assertEquals("p9", uri.getQueryParameter("poi_id"));
        assertEquals("协和医院", uri.getQueryParameter("display_name"));

        entry.showReportDetail(ReportEntry.DetailPageType.TYPE_OTHERS, poi);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void votePopupFetchesTheEventTakesTheVoteAndStaysUntilThen() throws Exception {
        ReportEntry entry = new ReportEntry(activity, fixInfo("1"), realTime("3"));
        EventVoteParams params = new EventVoteParams();
        params.eventId = "e1";
        params.isAutoClose = false;
        // No fragment container: the window is used, fullScreen is its screen mode, not its auto-close.
        entry.showEventVoteFragment(0, activity.getWindow().getDecorView(), params, true, false, 0, null);
        // The detail request is sent as a form body. The regex keeps only the event_id=e1 pair; if
        // the pair is missing, the whole body stays unchanged and the assertion fails.
        assertEquals("event_id=e1", request("/event/detail").getBody().readUtf8().replaceAll(".*(event_id=e1).*", "$1"));
        // The wait covers both the popup opening and the detail answer filling its title. Either
        // missing within the await limit fails the test.
        await(() -> {
            TextView title = entry.isEventVoteBottomViewOpen() ? findInPopup(R.id.vote_popup_title) : null;
            return title != null && "前方事故".contentEquals(title.getText());
        });
        assertEquals("e1", entry.getEventVoteBottomViewEventInfo().eventId);
        // Runs the clock one second past window_autoclose_time. With isAutoClose false, the popup
        // must still be open.
        ShadowLooper.idleMainLooper(params.window_autoclose_time + 1, TimeUnit.SECONDS);
        assertTrue(entry.isEventVoteBottomViewOpen());

        // A down vote is expected to send vote=2, and the popup closes once the answer has
        // arrived.
        findInPopup(R.id.vote_down).performClick();
        assertTrue(request("/event/vote").getBody().readUtf8().contains("vote=2"));
        await(() -> !entry.isEventVoteBottomViewOpen());
    }

    /**
     * Looks in the newest PopupWindow the application shadow knows, and returns null before any
     * popup exists. The result is assigned to TextView, so the id must name a TextView or a
     * subclass.
     */
    private static TextView findInPopup(int id) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null ? null : window.getContentView().findViewById(id);
    }

    @Test
    public void userExperiencePageShowsTheEventAndItsCommentsAndTakesLikes() throws Exception {
        // The root's generated id is passed as the fragment container. This puts the experience
        // page inside the activity's own views, where activity.findViewById can reach it.
        FrameLayout root = new FrameLayout(activity);
        root.setId(android.view.View.generateViewId());
        activity.setContentView(root);
        ReportEntry entry = new ReportEntry(activity, fixInfo("1"), realTime("3"));
        EventVoteParams params = new EventVoteParams();
        params.eventId = "e1";
        // With isSupportUserEXP set, the test expects the page with its title and comment list
        // rather than the popup.
        params.isSupportUserEXP = true;
        entry.showEventVoteFragment(root.getId(), null, params, false, false, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isEventVoteBottomViewOpen());

        await(() -> {
            TextView title = activity.findViewById(R.id.event_window_title);
            return title != null && "前方事故".contentEquals(title.getText());
        });
        ExpCommentView comments = activity.findViewById(R.id.event_window_expcomment);
        // Waits for both canned comments. expCommentFirstFlag is static; it is expected false
        // while the page shows and true again after closing.
        await(() -> comments.getCommentCount() == 2);
        assertFalse(ExpCommentView.expCommentFirstFlag);
        TextView likes = comments.findViewById(R.id.exp_comment_item_great);
        assertEquals("4", likes.getText().toString());
        // Tapping the like icon is expected to raise the shown count from 4 to 5, checked right
        // after the click. The like request carries op=add and entry_id=7, the first comment's
        // lastCommentId.
        comments.findViewById(R.id.exp_comment_item_great_iv).performClick();
        assertEquals("5", likes.getText().toString());
        String like = request("/event/comment/like").getBody().readUtf8();
        assertTrue(like, like.contains("op=add") && like.contains("entry_id=7"));

        activity.findViewById(R.id.event_window_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(entry.isEventVoteBottomViewOpen());
        assertTrue(ExpCommentView.expCommentFirstFlag);
    }

    @Test
    public void userExperiencePageShowsAJamFromTheBusinessAndClosesOnARiskWithoutDetail() {
        FrameLayout root = new FrameLayout(activity);
        root.setId(android.view.View.generateViewId());
        activity.setContentView(root);
        ReportEntry entry = new ReportEntry(activity, fixInfo("1"), realTime("3"));
        EventVoteParams params = new EventVoteParams();
        params.eventId = "j1";
        params.isSupportUserEXP = true;
        IBottomPopupWindowDialog.ExtendData jam = new IBottomPopupWindowDialog.ExtendData();
        // The jam data is the serialized ExtendEvent bytes. With type 2 the page shows its title,
        // and the event info is marked with a big icon.
        jam.data = new ExtendEvent("前方拥堵", "约1公里").toByteArray();
        entry.showEventVoteFragment(root.getId(), null, params, false, false, 2, jam);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("前方拥堵", ((TextView) activity.findViewById(R.id.reprot_bottom_jam_title)).getText().toString());
        assertEquals("j1", entry.getEventVoteBottomViewEventInfo().eventId);
        assertTrue(entry.getEventVoteBottomViewEventInfo().isBigIcon);

        // Type 3 with empty extend data is expected to leave the view closed afterwards.
        entry.showEventVoteBottomView(null, params, false, false, 3, new IBottomPopupWindowDialog.ExtendData());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(entry.isEventVoteBottomViewOpen());
    }

    @Test
    public void verifyDialogNeedsTwoButtonsAndReportsTheAnswer() {
        ReportEntry entry = new ReportEntry(activity, fixInfo("2"), realTime("1"));
        VerificationEventParam param = new VerificationEventParam();
        param.eventId = "v1";
        param.buttonList.add("有");
        // With only one button, the dialog is not shown; adding a second button makes it show.
        entry.showVerifyDialog(param);
        assertFalse(entry.isVerifyDialogShow());

        param.buttonList.add("没有");
        entry.showVerifyDialog(param);
        assertTrue(entry.isVerifyDialogShow());
        // A one-element array lets the anonymous callback store the answer that the test reads.
        final String[] answer = new String[1];
        entry.setMapVerifyCallBackListener(new MapVerifyCallBack() {
            @Override
            public void onButtonClick(String eventId, int index, String button) {
                answer[0] = eventId + "/" + index + "/" + button;
            }

            @Override
            public void onDismiss(String eventId, int code) {
            }
        });
        // Reaches the button row through the content view's first child and its third child.
        // Clicking the second button is expected to report the event id, index 1 and that button's
        // text, then close the dialog.
        android.view.ViewGroup buttons = (android.view.ViewGroup) ((android.view.ViewGroup)
                ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) buttons.getChildAt(2)).getChildAt(1).performClick();
        assertEquals("v1/1/没有", answer[0]);
        assertFalse(entry.isVerifyDialogShow());
    }
}
