/*
 * Runs one voice turn on an IDidiVoiceView. start sets the assistant state to LISTENING and starts
 * a countdown whose end quits the turn. If the device has a recognizer, it also listens, showing
 * partial text and the voice level. A final result goes to onHeard, which stops listening and asks
 * NaviAssistManager for an action. The answer is shown and dispatched only if the turn is still
 * current. quit advances the turn counter, stops listening, resets the state to IDLE and removes
 * the panel through VoiceManager.
 */
package com.didi.map.sdk.assistant.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;

import com.didi.map.sdk.assistant.NaviAssistManager;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.state.State;

import java.io.IOException;
import java.util.ArrayList;

/**
 * One voice turn: listens with the device's speech recognizer (counting down from LISTEN_SECONDS),
 * shows what was heard, asks the assistant server, shows the answer and hands the action to the
 * page.
 */
public class DidiVoiceViewPresenter {
    public static final int LISTEN_SECONDS = 10;
    private final Activity activity;
    private final String source;
    private final WakeScene wakeScene;
    private IDidiVoiceView view;
    private SpeechRecognizer recognizer;
    private CountDownTimer countDown;
    /**
     * A turn counter: quit increments it, and server answers tagged with an older value are
     * ignored.
     */
    private int turn;

    private DidiVoiceViewPresenter(Activity activity, String source, WakeScene wakeScene) {
        this.activity = activity;
        this.source = source;
        this.wakeScene = wakeScene;
    }

    public static DidiVoiceViewPresenter newInstance(Activity activity, IDidiVoiceView view, String source, WakeScene wakeScene) {
        DidiVoiceViewPresenter presenter = new DidiVoiceViewPresenter(activity, source, wakeScene);
        presenter.view = view;
        return presenter;
    }

    public void bindView(IDidiVoiceView view) {
        this.view = view;
    }

    /** Starts listening. */
    public void start() {
        // The state is set before any view work.
        NaviAssistManager.getInstance(activity).setCurrentState(State.LISTENING);
        view.showListeningView();
        // A wake scene's own listening tip replaces the default tip text.
        if (wakeScene != null && !TextUtils.isEmpty(wakeScene.getCustomListeningContents())) {
            view.updateListeningTipsContent(wakeScene.getCustomListeningContents());
        }
        // Counts 10 × 1000 ms in 1000 ms steps. onTick shows whole seconds by integer division, so
        // 9500 ms left shows as 9.
        countDown = new CountDownTimer(LISTEN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long left) {
                view.countDownTick((int) (left / 1000));
            }

            @Override
            public void onFinish() {
                // Reason 1 is the timeout.
                quit(1);
            }
        }.start();
        // Without a recognizer, the countdown still runs, and the turn ends at the timeout unless
        // onHeard is called from elsewhere.
        if (!SpeechRecognizer.isRecognitionAvailable(activity)) {
            return;
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onRmsChanged(float rmsdB) {
                // The level is divided by 10 and clamped to 0..1: 4 dB gives 0.4, a negative value
                // gives 0, and 12 dB gives 1.
                view.updateWaveVal(Math.max(0f, Math.min(1f, rmsdB / 10f)));
            }

            @Override
            public void onPartialResults(Bundle partial) {
                String text = best(partial);
                if (text != null) {
                    // Partial text is only displayed; nothing is sent to the server until the
                    // final result.
                    view.updateListeningContent(text);
                }
            }

            @Override
            public void onResults(Bundle results) {
                String text = best(results);
                if (text != null) {
                    onHeard(text);
                }
            }

            @Override
            public void onError(int error) {
                // The countdown keeps running and the recognizer is not restarted, so this turn
                // ends at the timeout unless something else ends it.
                view.showSpeakingViewNetException("没听清，请再说一次");
            }

            @Override public void onReadyForSpeech(Bundle params) { }
            @Override public void onBeginningOfSpeech() { }
            @Override public void onBufferReceived(byte[] buffer) { }
            @Override public void onEndOfSpeech() { }
            @Override public void onEvent(int eventType, Bundle params) { }
        });
        // Asks for free-form speech with partial results, which feed onPartialResults.
        recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true));
    }

    private static String best(Bundle bundle) {
        ArrayList<String> texts = bundle == null ? null : bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Takes the first candidate, the recognizer's top guess; a missing or empty list gives
        // null, and callers then do nothing.
        return texts == null || texts.isEmpty() ? null : texts.get(0);
    }

    /** What the driver said: shown while the server works it out. */
    public void onHeard(String text) {
        // Stops the countdown first so the timeout cannot quit the turn while the server is still
        // answering.
        stopListening();
        view.showThinkingView(text);
        final NaviAssistManager manager = NaviAssistManager.getInstance(activity);
        // Captures the turn number. If the driver closes the panel (turn 0 becomes 1) before the
        // answer comes, both branches below return without touching the view.
        final int requestTurn = turn;
        manager.requestAction(text, source, new NaviAssistManager.ActionCallback() {
            @Override
            public void onAction(ActionResult result) {
                if (requestTurn != turn) {
                    return;
                }
                view.showSpeakingView();
                // The success speech text, when present, is shown in the listening area.
                if (!TextUtils.isEmpty(result.actionSuccTts)) {
                    view.updateListeningContent(result.actionSuccTts);
                }
                manager.dispatch(result);
            }

            @Override
            public void onFailure(IOException e) {
                if (requestTurn != turn) {
                    return;
                }
                view.showSpeakingViewNetException("网络异常，请稍后再试");
            }
        });
    }

    private void stopListening() {
        if (countDown != null) {
            // Fields are nulled so a second call does nothing.
            countDown.cancel();
            countDown = null;
        }
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    /** Ends the turn; reason 1 time out, 2 closed by the driver. */
    public void quit(int reason) {
        // Incremented first so answers already in flight are dropped.
        turn++;
        stopListening();
        NaviAssistManager.getInstance(activity).setCurrentState(State.IDLE);
        VoiceManager.getInstance().removeDidiVoiceView(reason);
    }
}
