/*
 * Checks links and push bodies opened from outside the app, wraps each accepted one in an envelope
 * map, and hands it to an Emitter once a receiver reports ready. dispatchLink and dispatchPushBody
 * validate input, build the envelope and post it through dispatchOnUi. deliverOrQueue then either
 * emits at once or parks the payload in pendingOpen. Within this class, the ready flag and pending
 * slot are changed only inside tasks posted with runOnUiThread, and registerReceiver hooks the
 * ready event that flushes the pending payload.
 */
package com.didi.peizhen.push;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.hummer.module.notifycenter.NotifyCallback;
import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.utils.UiThreadHandler;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Discriminates external link and Push sources while HummerNotify runs on the UI thread.
 */
public final class PZExternalOpenDispatcher {
    public static final String EVENT_DID_RECEIVE = "didReceiveExternalOpen";
    public static final String EVENT_RECEIVER_READY = "ExternalOpenReceiverReady";
    public static final String EVENT_EXTERNAL_OPEN = "ExternalOpen";
    /**
     * Upper bound, in chars, on a push body; PushManager caps arrival bodies at the same 32 *
     * 1024.
     */
    public static final int MAX_BODY_LENGTH = 32_768;

    /**
     * Shared instance whose emitter is postNotify; the constructor takes any other Emitter in its
     * place.
     */
    public static final PZExternalOpenDispatcher DEFAULT_INSTANCE =
            new PZExternalOpenDispatcher(PZExternalOpenDispatcher::postNotify);

    public final Emitter emitter;
    /**
     * Set once registerReceiver has hooked the ready event, so later calls add nothing.
     */
    public boolean receiverRegistered;
    /**
     * True between a ready signal and a destroyed signal; while false, payloads wait in
     * pendingOpen.
     */
    public boolean receiverReady;
    /**
     * Holds at most one payload: a newer one arriving before the receiver is ready replaces the
     * older.
     */
    public Map<String, Object> pendingOpen;

    public PZExternalOpenDispatcher(Emitter emitter) {
        this.emitter = emitter;
    }

    public static PZExternalOpenDispatcher getInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void postNotify(Map<String, Object> payload) {
        NotifyCenter.r(EVENT_DID_RECEIVE, payload);
    }

    /**
     * Accepts either the ddpz scheme with any host, or an https link under the landing page path.
     * Returns true once the payload is posted, which does not mean it was delivered.
     */
    public boolean dispatchLink(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        boolean isAppScheme = "ddpz".equalsIgnoreCase(scheme);
        // Every part must match: no port or 443 passes, 8443 fails; user info or a fragment fails;
        // scheme and host ignore case, the path does not.
        boolean isOfficialLandingPage = "https".equalsIgnoreCase(scheme)
                && "landing.example".equalsIgnoreCase(uri.getHost())
                && uri.getPath() != null
                && uri.getPath().startsWith("/p/daijiaAccompanyingMedical/daijiaAccompanyingMedical/")
                && uri.getUserInfo() == null
                && (uri.getPort() == -1 || uri.getPort() == 443)
                && uri.getFragment() == null;
        if (!isAppScheme && !isOfficialLandingPage) {
            return false;
        }
        String url = uri.toString();
        // Rejects empty strings and anything over 4096 chars; the loop below then rejects any
        // control char, such as a newline or tab.
        if (TextUtils.isEmpty(url) || url.length() > 4096) {
            return false;
        }
        for (int index = 0; index < url.length(); index++) {
            if (Character.isISOControl(url.charAt(index))) {
                return false;
            }
        }
        final Map<String, Object> payload = createEnvelope("link");
        payload.put("linkType", isAppScheme
                ? "scheme"
                : "https");
        payload.put("url", url);
        dispatchOnUi(payload);
        return true;
    }

    public boolean dispatchPushBody(String body) {
        if (body == null || body.length() > MAX_BODY_LENGTH) {
            CoreLog.info2(EVENT_EXTERNAL_OPEN, "Push rejected: missing or oversized body");
            return false;
        }
        try (JsonReader reader = new JsonReader(new StringReader(body))) {
            // Strict mode accepts only standard JSON, so unquoted names or single-quoted strings
            // throw and are caught below.
            reader.setLenient(false);
            // Only a top-level object is taken; an array or bare value returns false.
            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                CoreLog.info2(EVENT_EXTERNAL_OPEN, "Push rejected: body is not an object");
                return false;
            }
            final Object value = readJsonValue(reader);
            // Trailing content after the object, such as a second "{}", ends in false either here
            // or through the catch.
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                return false;
            }
            final Map<String, Object> payload = createEnvelope("push");
            payload.put("payload", value);
            dispatchOnUi(payload);
            return true;
        } catch (IOException | IllegalStateException | NumberFormatException e) {
            CoreLog.info2(EVENT_EXTERNAL_OPEN, "Push rejected: invalid JSON");
            return false;
        }
    }

    /**
     * Posts to the UI thread so the ready flag and pending slot are read and written there.
     */
    public final void dispatchOnUi(Map<String, Object> payload) {
        UiThreadHandler.runOnUiThread(() -> deliverOrQueue(payload));
    }

    public final void deliverOrQueue(Map<String, Object> payload) {
        if (receiverReady) {
            deliver(payload);
        } else {
            pendingOpen = payload;
        }
    }

    /**
     * An emitter exception is logged and swallowed; the payload is neither retried nor queued
     * again.
     */
    public final void deliver(Map<String, Object> payload) {
        try {
            emitter.emit(payload);
            CoreLog.info2(EVENT_EXTERNAL_OPEN, "sent deliveryId=" + payload.get("deliveryId"));
        } catch (RuntimeException e) {
            CoreLog.info2(EVENT_EXTERNAL_OPEN, "send failed deliveryId=" + payload.get("deliveryId"));
        }
    }

    public final void markReceiverReady() {
        receiverReady = true;
        // The slot is cleared before delivering, so its payload is emitted at most once, even if
        // emit throws.
        final Map<String, Object> pending = pendingOpen;
        pendingOpen = null;
        if (pending != null) {
            deliver(pending);
        }
    }

    public final void markReceiverNotReady() {
        receiverReady = false;
    }

    public void onReceiverReady() {
        UiThreadHandler.runOnUiThread(this::markReceiverReady);
    }

    public void onReceiverDestroyed() {
        UiThreadHandler.runOnUiThread(this::markReceiverNotReady);
    }

    /**
     * The flag, checked under the lock, makes repeated calls return without creating another
     * callback; the callback is built with the application context.
     */
    public synchronized void registerReceiver(Context context) {
        if (receiverRegistered) {
            return;
        }
        NotifyCenter.d(EVENT_RECEIVER_READY, new NotifyCallback(context.getApplicationContext()) {
            @Override
            public void b(Object data) {
                onReceiverReady();
            }
        });
        receiverRegistered = true;
    }

    /**
     * Insertion order puts schemaVersion 1, a random deliveryId (shown in the send logs) and the
     * type first; callers then add their own keys.
     */
    public final Map<String, Object> createEnvelope(String type) {
        final Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("schemaVersion", 1);
        payload.put("deliveryId", UUID.randomUUID().toString());
        payload.put("type", type);
        return payload;
    }

    /**
     * Recursively turns the token stream into plain values: objects become LinkedHashMaps keeping
     * key order, arrays become ArrayLists, and JSON null becomes null. A repeated key keeps its
     * last value.
     */
    public final Object readJsonValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT:
                final Map<String, Object> object = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    object.put(reader.nextName(), readJsonValue(reader));
                }
                reader.endObject();
                return object;
            case BEGIN_ARRAY:
                final List<Object> values = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    values.add(readJsonValue(reader));
                }
                reader.endArray();
                return values;
            case STRING:
                return reader.nextString();
            case NUMBER:
                // Every number comes back as a Double, so 3 is read as 3.0.
                return reader.nextDouble();
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                throw new IOException("Unexpected JSON token");
        }
    }

    public interface Emitter {
        void emit(Map<String, Object> value);
    }
}
