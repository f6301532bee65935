/*
 * A process-wide singleton that holds the assistant's turn state, the session id and the page's
 * action executor. requestAction sets the state to THINKING and posts the text, page and session
 * id as JSON to serverUrl through OkHttp. It then keeps any session id in the answer, also in
 * VoiceManager, and reports the result or the failure on the main thread. dispatch moves the state
 * to BROADCASTRESULT and passes the result to the executor, if one is set.
 */
package com.didi.map.sdk.assistant;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.log.NaviAssistantLogger;
import com.didi.map.sdk.assistant.nav.IActionExecutor;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.state.State;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The assistant's turn state, and the assistant server that turns what the driver said into an
 * action. The server's address is a setting (serverUrl); the action goes to the page's executor.
 */
public final class NaviAssistManager {
    public interface ActionCallback {
        void onAction(ActionResult result);

        void onFailure(IOException e);
    }

    /**
     * Read each time a request is built, so a new value applies to the next call. It is volatile
     * so a write from any thread is seen.
     */
    public static volatile String serverUrl = "https://assistant.example/navi/action";
    private static NaviAssistManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Written by setCurrentState and readable from any thread, hence volatile.
     */
    private volatile State currentState = State.IDLE;
    private IActionExecutor executor;
    /**
     * Starts empty. Each answer's non-null session id replaces it, and it is sent with the next
     * request so later turns join the same session.
     */
    private String sessionId = "";

    private NaviAssistManager() {
    }

    /**
     * The instance is created without the context, which lets callers pass null.
     */
    public static synchronized NaviAssistManager getInstance(Context context) {
        if (instance == null) {
            instance = new NaviAssistManager();
        }
        return instance;
    }

    public void setCurrentState(State state) {
        NaviAssistantLogger.getInstance().log2sd("NaviAssistManager", "state " + currentState + " -> " + state);
        currentState = state;
    }

    public State getCurrentState() {
        return currentState;
    }

    public void setActionExecutor(IActionExecutor executor) {
        this.executor = executor;
    }

    /** Sends the driver's words (from a page) to the server; the answer comes on the main thread. */
    public void requestAction(String text, String page, final ActionCallback callback) {
        // Nothing in this method moves the state on after a failure; dispatch or the presenter's
        // quit does that.
        setCurrentState(State.THINKING);
        java.util.Map<String, String> body = new java.util.HashMap<>();
        body.put("text", text);
        body.put("page", page);
        body.put("session_id", sessionId);
        String json = new Gson().toJson(body);
        Request request = new Request.Builder().url(serverUrl)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs callbacks on its own threads, so results are posted to the main
                // looper, where the callback can touch views.
                main.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response body on every path.
                try (Response r = response) {
                    ActionResult result = new Gson().fromJson(r.body().string(), ActionResult.class);
                    if (result == null) {
                        // Gson returns null for an empty body; this turns that case into a failure
                        // for the callback.
                        throw new IOException("empty answer");
                    }
                    if (result.sessionId != null) {
                        // The id is mirrored into VoiceManager so both hold the same current
                        // session.
                        sessionId = result.sessionId;
                        VoiceManager.getInstance().mCurSessionId = sessionId;
                    }
                    main.post(() -> callback.onAction(result));
                } catch (Exception e) {
                    // Any other error, such as a malformed JSON body, is wrapped in an IOException
                    // so the callback has a single failure type.
                    main.post(() -> callback.onFailure(e instanceof IOException ? (IOException) e : new IOException(e)));
                }
            }
        });
    }

    /** Hands an understood action to the page's executor. */
    public void dispatch(ActionResult result) {
        // The state changes even when no executor is set.
        setCurrentState(State.BROADCASTRESULT);
        if (executor != null) {
            executor.executeAction(result);
        }
    }
}
