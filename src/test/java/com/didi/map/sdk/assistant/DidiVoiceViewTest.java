/*
 * Runs the voice assistant panel end to end against a local MockWebServer whose URL is set as
 * NaviAssistManager.serverUrl. The panel opens in listening mode, a heard phrase is shown and
 * sent, and the action in the server's reply is handed to the page's executor, unless the panel
 * was closed first. The looper is PAUSED, so main-thread work runs only when a test idles it,
 * while the HTTP reply arrives on another thread. The tests therefore poll by sleeping and idling
 * in turn.
 */
package com.didi.map.sdk.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.state.State;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DidiVoiceViewTest {

    @Test
    public void spokenCommandIsUnderstoodShownAndHandedToThePage() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // A single queued reply names an action and a spoken success text.
        server.enqueue(new MockResponse().setBody("{\"session_id\":\"s1\",\"action\":\"navi_traffic_on\","
                + "\"action_succ_tts\":\"已为你打开路况\"}"));
        NaviAssistManager.serverUrl = server.url("/navi/action").toString();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<ActionResult> executed = new ArrayList<>();
        // Actions the assistant carries out are collected in this list instead of being run.
        NaviAssistManager.getInstance(activity).setActionExecutor(executed::add);

        // Opens the panel on the activity for the navi_page scene.
        DidiVoiceView view = VoiceManager.getInstance().showDidiVoiceView(activity, true, false, "navi_page", null);
        shadowOf(Looper.getMainLooper()).idle();
        TextView status = view.findViewById(R.id.ddvoice_status);
        assertTrue(status.getText().toString().startsWith(activity.getString(R.string.ddvoice_listening_title_text)));

        // Hands the phrase to the presenter as if it had been heard. The panel switches to the
        // thinking title and shows the phrase.
        view.getPresenter().onHeard("打开路况");
        assertEquals(activity.getString(R.string.ddvoice_thinking_title_text), status.getText().toString());
        assertEquals("打开路况", ((TextView) view.findViewById(R.id.ddvoice_text_content)).getText().toString());
        // takeRequest blocks for up to five seconds until the phrase reaches the server.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        // Polls for up to 200 x 10 ms = 2 s, idling the main looper each time so the reply's
        // callback can run.
        for (int i = 0; i < 200 && executed.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("navi_traffic_on", executed.get(0).action);
        assertEquals(State.BROADCASTRESULT, NaviAssistManager.getInstance(activity).getCurrentState());
        // With a success text in the reply, the panel goes on to the speaking title.
        assertEquals(activity.getString(R.string.ddvoice_speaking_title_text), status.getText().toString());

        view.findViewById(R.id.ddvoice_exit).performClick();
        // Idles one second of fake time so the panel's closing work can finish.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(view.getParent());
        assertEquals(State.IDLE, NaviAssistManager.getInstance(activity).getCurrentState());
        server.shutdown();
    }

    @Test
    public void commandHeardBeforeTheDriverClosesThePanelIsNotCarriedOut() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // This reply carries only the action, with no success text.
        server.enqueue(new MockResponse().setBody("{\"session_id\":\"s1\",\"action\":\"navi_traffic_on\"}"));
        NaviAssistManager.serverUrl = server.url("/navi/action").toString();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<ActionResult> executed = new ArrayList<>();
        NaviAssistManager.getInstance(activity).setActionExecutor(executed::add);

        DidiVoiceView view = VoiceManager.getInstance().showDidiVoiceView(activity, true, false, "navi_page", null);
        shadowOf(Looper.getMainLooper()).idle();
        view.getPresenter().onHeard("打开路况");
        // The panel is closed right after the phrase is heard, before the reply is handled.
        view.getPresenter().quit(2);
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        // Gives the reply 50 x 10 ms = 0.5 s to arrive and run; after that the executor must still
        // be empty.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(executed.isEmpty());
        assertEquals(State.IDLE, NaviAssistManager.getInstance(activity).getCurrentState());
        server.shutdown();
    }
}
