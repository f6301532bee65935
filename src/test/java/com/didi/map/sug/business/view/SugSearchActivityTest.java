/*
 * Robolectric tests for the place-search and city-pick screens, each backed by a local
 * MockWebServer whose canned JSON reply is what the screen receives. setUp points the static
 * SugServer.serverUrl at that server before any activity is built, and tearDown shuts it down
 * after each test. The main looper runs paused, so work posted to the main thread after a reply
 * only runs when a test idles the looper, which waitFor does while polling. The keyword tests type
 * into the search box and check the outgoing query, the listed row and the picked result; the city
 * test checks the stored list and pinyin filtering.
 */
package com.didi.map.sug.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.didi.map.sug.R;
import com.didi.map.sug.business.data.CityIndex;
import com.didi.map.sug.business.data.POI;
import com.didi.map.sug.business.model.SugServer;
import com.didi.map.sug.db.CityListHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Paused mode: posted main-thread work waits until the test idles the main looper itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SugSearchActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port on the loopback address.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Assigned before the activities are built, so every request the screens make in this test
        // goes to this server.
        SugServer.serverUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls the condition up to 200 times, sleeping 10 ms and then idling the main looper each
     * round, so it gives up after about 2 seconds. The sleep lets the HTTP reply arrive off the
     * main thread, and the idle runs whatever that reply posted. On timeout it returns quietly,
     * and the caller's next assertion reports the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void keywordSearchReturnsThePickedPlace() throws Exception {
        // One reply with errno 0 and a single place; its displayname and lng are read back later
        // from the picked POI.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"result\":[{\"base_info\":{\"poi_id\":\"p1\","
                + "\"displayname\":\"人民医院\",\"address\":\"西直门南大街11号\",\"lat\":39.94,\"lng\":116.35}}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The hint asserted below contains this title extra.
        Intent start = new Intent(host, SugSearchActivity.class).putExtra("title", "去哪儿");
        SugSearchActivity search = Robolectric.buildActivity(SugSearchActivity.class, start).setup().get();

        EditText box = search.findViewById(R.id.search_et);
        assertEquals("", box.getText().toString());
        assertEquals("你要去哪儿", box.getHint().toString());
        // A positive width shows the city picker was laid out and not hidden.
        assertTrue(search.findViewById(R.id.pick_city).getWidth() > 0);
        box.setText("医院");
        // Typing alone starts the search; this waits up to 5 seconds for the request to reach the
        // server.
        RecordedRequest query = server.takeRequest(5, TimeUnit.SECONDS);
        // The keyword travels URL-encoded as UTF-8 in the query parameter of the textsearch path;
        // the full path is the failure message.
        assertTrue(query.getPath(), query.getPath().startsWith("/textsearch?query=%E5%8C%BB%E9%99%A2"));
        ListView list = search.findViewById(R.id.search_lv_suggest);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // Clicking row 0 sets the activity's result code and a result intent holding the POI under
        // params_poi.
        shadowOf(list).performItemClick(0);
        POI poi = shadowOf(search).getResultIntent().getParcelableExtra("params_poi");
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("人民医院", poi.poiName);
        // The reply's lng becomes the POI's longitude.
        assertEquals(116.35, poi.longitude, 1e-9);
    }

    @Test
    public void keywordSearchReplyWithATextErrmsgIsListed() throws Exception {
        // Here errmsg is the text "ok" next to errno 0, and the row must still be parsed and
        // listed. This launch passes no title extra.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\",\"result\":[{\"base_info\":"
                + "{\"poi_id\":\"p1\",\"displayname\":\"人民医院\",\"lat\":39.94,\"lng\":116.35}}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SugSearchActivity search = Robolectric.buildActivity(SugSearchActivity.class,
                new Intent(host, SugSearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("医院");
        ListView list = search.findViewById(R.id.search_lv_suggest);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("人民医院", ((POI) list.getAdapter().getItem(0)).poiName);
    }

    @Test
    public void cityPickStoresTheServerListAndFiltersByPinyin() throws Exception {
        // Reply with version 7 and three groups; 北京 with cityID 1 sits both in the first group and
        // under B.
        server.enqueue(new MockResponse().setBody("{\"version\":7,\"list\":["
                + "{\"groupName\":\"热门\",\"allList\":[{\"cityID\":1,\"cityName\":\"北京\"}]},"
                + "{\"groupName\":\"B\",\"allList\":[{\"cityID\":1,\"cityName\":\"北京\"}]},"
                + "{\"groupName\":\"S\",\"allList\":[{\"cityID\":4,\"cityName\":\"上海\"}]}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SugCityPickActivity pick = Robolectric.buildActivity(SugCityPickActivity.class,
                new Intent(host, SugCityPickActivity.class).putExtra("city_name", "北京")).setup().get();
        ListView cities = pick.findViewById(R.id.allCityList);
        // Waits only for an adapter to exist; its count is checked right after.
        waitFor(() -> cities.getAdapter() != null);
        assertEquals(2, cities.getAdapter().getCount()); // group 0 (hot cities) is not in the full list
        // The list persisted through CityListHelper also holds two entries, although 北京 appears
        // twice in the reply.
        List<CityIndex> stored = CityListHelper.getAllCityList(RuntimeEnvironment.getApplication());
        assertEquals(2, stored.size());

        ((EditText) pick.findViewById(R.id.filter_edit)).setText("sh");
        // The filter text is applied with no looper idle, and only 上海 remains, whose pinyin begins
        // with "sh".
        assertEquals(1, cities.getAdapter().getCount());
        assertEquals("上海", ((CityIndex) cities.getAdapter().getItem(0)).cityName);
    }
}
