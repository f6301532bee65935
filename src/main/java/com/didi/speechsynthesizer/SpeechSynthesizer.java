/*
 * Base class for a text-to-speech engine. It checks and filters the text, drives a synthesis
 * session and a player, and keeps a small playback state machine in playerStatus. Engine and
 * player events reach a SpeechSynthesizerListener through a Handler on the main looper.
 * createSynthesizer picks a concrete subclass and then calls initHandler, so the Handler exists
 * before any synthesis starts. startSynthesize moves playerStatus from IDLE to PLAYING, calls
 * startSynthesis, hands the text to dataSession and can start a player. pause, resume, cancel and
 * the inner listener classes then move the state between PLAYING, PAUSE and IDLE.
 */
package com.didi.speechsynthesizer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.didi.speechsynthesizer.analytics.EventReporter;
import com.didi.speechsynthesizer.config.ConfigManager;
import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.data.BaseSynthesizer;
import com.didi.speechsynthesizer.data.OfflineSynthesizer;
import com.didi.speechsynthesizer.data.OmegaEvent;
import com.didi.speechsynthesizer.data.SynthesisController;
import com.didi.speechsynthesizer.data.SynthesisListener;
import com.didi.speechsynthesizer.player.PlayerController;
import com.didi.speechsynthesizer.player.PlayerListener;
import com.didi.speechsynthesizer.player.SpeechPlayer;
import com.didi.speechsynthesizer.publicutility.ApolloUtil;
import com.didi.speechsynthesizer.publicutility.FileCacheUtils;
import com.didi.speechsynthesizer.publicutility.SpeechError;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.stat.StatDatabase;
import com.didi.speechsynthesizer.stat.StatDbUtils;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class SpeechSynthesizer {
    public static final String LANGUAGE_ZH = "ZH";
    public static final String LANGUAGE_EN = "EN";
    public static final String LANGUAGE_CAT = "Cat";
    public static final String LANGUAGE_TW = "Tai";
    public static final String TEXT_ENCODE_GBK = "0";
    public static final String TEXT_ENCODE_BIG5 = "1";
    public static final String TEXT_ENCODE_UTF8 = "2";
    public static final String PARAM_LANGUAGE = "lan";
    public static final String PARAM_PRODUCT_ID = "pdt";
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_TEXT_ENCODE = "cod";
    public static final String PARAM_AUDIO_RATE = "rate";
    public static final String PARAM_STREAM_TYPE = "param_stream_type";
    /**
     * setParam returns PARAM_VALUE_INVALID when a model-path key is given an empty value.
     */
    public static final int PARAM_KEY_INVALID = 2011;
    public static final int PARAM_VALUE_INVALID = 2012;
    public static final String PARAM_AUDIO_ENCODE = "aue";
    public static final String AUDIO_SAMPLE_RATE = "sample_rate";
    public static final String TTS_DO_MAIN_FILE = "/.tts/";
    /**
     * Both model-path constants are assigned in the static block below, and setParam also uses
     * them as keys.
     */
    public static final String TTS_SPEECH_MODEL_FILE;
    public static final String TTS_TEXT_MODEL_FILE;
    /**
     * Engine-level codes form the 1001–1007 range, apart from the 2000-range codes that the
     * synthesizer methods return.
     */
    public static final int ENGINE_BUSY = 1001;
    public static final int ENGINE_UN_INIT = 1002;
    public static final int ENGINE_MEMORY = 1003;
    public static final int ENGINE_PARAM_ERROR = 1004;
    public static final int ENGINE_RUN_ERROR = 1005;
    public static final int ENGINE_INTERNAL_ERROR = 1006;
    public static final int ENGINE_IS_INITIALIZING = 1007;
    /**
     * Return codes of startSynthesize, pause and resume; 0 means the request was accepted.
     */
    public static final int SYNTHESIZER_SUCCESS = 0;
    public static final int SYNTHESIZER_AUTHENTICATION_FAILS = 2000;
    public static final int SYNTHESIZER_ERROR_INIT_PARAM = 2001;
    public static final int SYNTHESIZER_ERROR_UNINITIALIZED = 2002;
    public static final int SYNTHESIZER_ERROR_BUSY = 2003;
    public static final int SYNTHESIZER_ERROR_EMPTY_TEXT_ERROR = 2004;
    public static final int SYNTHESIZER_ERROR_TOO_LONG_TEXT_ERROR = 2005;
    public static final int SYNTHESIZER_ERROR_PLAYER_NOT_STARTED = 2006;
    public static final int SYNTHESIZER_ERROR_PLAYER_NOT_PLAYING = 2007;
    public static final int SYNTHESIZER_ERROR_PLAYER_NOT_PAUSED = 2008;
    public static final int SYNTHESIZER_ERROR_MD5 = 2010;
    /**
     * Type selectors for createSynthesizer; any other value falls through to the embedded engine.
     */
    public static final int SYNTHESIZER_FUSION = 2;
    public static final int SYNTHESIZER_RESERVE = 1;
    public static final int SYNTHESIZER_SERVER = 0;
    public static final int SYNTHESIZER_UNSUPPORTED_ENCODING = 2013;
    public static final int SYNTHESIZER_SO_UNSATISFIED_LINK_ERROR = 2014;
    /**
     * Values of playerStatus. While it is 0, startSynthesize, pause and resume return
     * SYNTHESIZER_ERROR_UNINITIALIZED and cancel does nothing.
     */
    public static final int AUDIO_PLAYER_STATE_NOT_INIT = 0;
    public static final int AUDIO_PLAYER_STATE_IDLE = 1;
    public static final int AUDIO_PLAYER_STATE_PLAYING = 2;
    public static final int AUDIO_PLAYER_STATE_PAUSE = 3;
    /**
     * Player error codes in the 4000 range.
     */
    public static final int SPEECH_PLAYER_ERROR_NO_DATA_PLAYED = 4001;
    public static final int SPEECH_PLAYER_ERROR_PLAYER_DIED = 4002;
    public static final int SPEECH_PLAYER_ERROR_INIT_FAILED = 4003;
    public static final int SPEECH_PLAYER_ERROR_UNKNOWN = 4004;
    public static final int SPEECH_PLAYER_ERROR_RELEASED = 4005;
    /**
     * Codes in the 3000 range for connection and server problems.
     */
    public static final int SYNTHESIZER_ERROR_CONNECT_ERROR = 3001;
    public static final int SYNTHESIZER_ERROR_CONNECTION_TIMEOUT = 3002;
    public static final int SYNTHESIZER_ERROR_CANNOT_CONNECT_TO_SERVER = 3003;
    public static final int SYNTHESIZER_ERROR_NETWORK_DISCONNECTED = 3004;
    public static final int SYNTHESIZER_ERROR_RESPONSE_PARSE_ERROR = 3500;
    public static final int SYNTHESIZER_PARAM_ERROR = 3501;
    public static final int SYNTHESIZER_BACKEND_ERROR = 3503;
    public static final String SPEAK_SPEED = "spd";
    public static final String SPEAK_VOLUME = "vol";
    public static final int SYNTHESIZER_REQUEST_SUCCESS = 0;
    /**
     * Static, so every instance shares it; each newInstance call overwrites it.
     */
    public static String securityInfo;

    /**
     * Filled once in the static initializer with fixed package names; it is a mutable ArrayList.
     */
    public static final List<String> packageWhitelist;

    public Context context;
    public SpeechSynthesizerListener listener;

    /**
     * The field initializer sets NOT_INIT first and the instance initializer below then sets IDLE,
     * so a new object starts IDLE. It is volatile because unsynchronized paths such as cancel and
     * the listener callbacks read and write it.
     */
    public volatile int playerStatus = AUDIO_PLAYER_STATE_NOT_INIT;//SpeechSynthesizer存储audio播放状态
    /**
     * Defaults to the BIG5 selector value "1".
     */
    public String textEncode = TEXT_ENCODE_BIG5;

    /**
     * pause and resume refuse to act while this is false. stopPlayer and a non-autoplay
     * startSynthesize clear it.
     */
    public volatile boolean playerStarted = false;
    public PlayerController playerController;

    public SpeechConfig config = null;// 保存配置信息

    /**
     * startSynthesize calls dataSession.synthesize right after startSynthesis, so it must be
     * non-null by then.
     */
    public SynthesisController dataSession = null;
    /**
     * PlayerEventListener.onFinished sends the speech-finished message only while this is zero.
     */
    public int pendingCount = 0;

    /**
     * While this is null, error statistics are not recorded.
     */
    public StatDatabase statDatabase;

    /**
     * Stays null until initHandler runs. cancel and startSynthesize check for null, but the inner
     * listeners use it directly.
     */
    public Handler handler;

    {
        // Runs after the field initializers for every instance, so config is never null and the
        // status starts IDLE.
        config = new SpeechConfig();
        setPlayerStatus(AUDIO_PLAYER_STATE_IDLE);
    }

    /**
     * 创建一个语音合成器
     */
    public static SpeechSynthesizer createSynthesizer(int type,
                                                      Context context, String text,
                                                      SpeechSynthesizerListener listener) {
        // Both init calls run on every creation, before the engine type is chosen.
        SpeechConstants.init();
        FileCacheUtils.init(context);
        SpeechSynthesizer synthesizer = null;
        // When this check passes, the caller's type is ignored and the fusion engine is built.
        if (ApolloUtil.isAllowServerTTS()) {
            type = SpeechSynthesizer.SYNTHESIZER_FUSION;
        }
        switch (type) {
            case SpeechSynthesizer.SYNTHESIZER_FUSION:
                // Each branch passes the application context, so the synthesizer does not hold a
                // shorter-lived context.
                synthesizer = AutoSwitchSpeechSynthesizer.createSynthesizer(context.getApplicationContext(), text, listener);
                break;
            case SpeechSynthesizer.SYNTHESIZER_SERVER:
                synthesizer = ServerSynthesizer.initSynthesizer(context.getApplicationContext(), text, listener);
                break;
            case SpeechSynthesizer.SYNTHESIZER_RESERVE:
            default:
                synthesizer = EmbeddedSpeechSynthesizer.initSynthesizer(context.getApplicationContext(), text, listener);
        }
        // initHandler is called only when the chosen factory returned an object; it needs the
        // context field to be set.
        if (synthesizer != null) {
            synthesizer.initHandler();
        }
        return synthesizer;
    }

    /**
     * 推荐使用这个方法来创建语音合成器
     *
     * @param type     [SpeechSynthesizer.SYNTHESIZER_SERVER，SpeechSynthesizer.SYNTHESIZER_RESERVE和SpeechSynthesizer.SYNTHESIZER_FUSION]
     */
    public static SpeechSynthesizer newInstance(int type, Context context,
                                                SpeechSynthesizerListener listener) {
        // The result is stored in the static securityInfo before the synthesizer is created.
        securityInfo = WsgSecInfo.n0(context);
        // TEXT_ENCODE_BIG5 is passed as the text argument of createSynthesizer.
        return SpeechSynthesizer.createSynthesizer(type, context, SpeechSynthesizer.TEXT_ENCODE_BIG5, listener);
    }

    static {
        // The model-path constants are built by string concatenation here and not declared inline.
        TTS_SPEECH_MODEL_FILE = "/" + "tts" + "/" + "speech_chn_didi";
        TTS_TEXT_MODEL_FILE = "/" + "tts" + "/" + "text_hts_didi.dat";

        // The list is filled only here, in class-load order.
        packageWhitelist = new ArrayList<String>();
        packageWhitelist.add("com.xiaojukeji.DiSpecialDrivers");
        packageWhitelist.add("com.sdu.didi.gsui");
        packageWhitelist.add("com.xiaojukeji.SpecialDrivers");
        packageWhitelist.add("com.xiaojukeji.didi");
        packageWhitelist.add("com.didi.passengers");
        packageWhitelist.add("com.sdu.didi.psnger");
        packageWhitelist.add("com.sdu.didi.psnger.carmate");
        packageWhitelist.add("com.didi.speechsynthesizerdemo");
        packageWhitelist.add("com.ride.speechsynthesizerdemo");
        packageWhitelist.add("com.weltetor.voicecar");
        packageWhitelist.add("com.sdu.didi.gui");
        packageWhitelist.add("com.didi.aam");
        packageWhitelist.add("com.kuaidi.daijia.driver");
        packageWhitelist.add("com.app99.driver");
        packageWhitelist.add("com.didichuxing.provider");
        packageWhitelist.add("com.didichuxing.didiam.gas");
        packageWhitelist.add("com.didichuxing.trackdemo");
        packageWhitelist.add("com.xiaojukeji.shuttle.driver");
        packageWhitelist.add("com.sdu.didi.gsui.tw");
        packageWhitelist.add("com.sdu.didi.gsui.hk");
        packageWhitelist.add("com.didi.rider");
        packageWhitelist.add("com.didi.soda.merchant");
        packageWhitelist.add("com.sdu.didi.beatles");
        packageWhitelist.add("com.xiaojukeji.didi.soda.merchant");
        packageWhitelist.add("com.didimeta.survey");
        packageWhitelist.add("com.sdu.didi.gsui.carpad");
        packageWhitelist.add("com.didichuxing.plux");
        packageWhitelist.add("com.creacc.ttsdemo");
        packageWhitelist.add("com.weltetor.audiorecord");
        packageWhitelist.add("com.didi.casa.carlife");
        packageWhitelist.add("com.sdu.logos");
        packageWhitelist.add("com.didi.sharecar.dispatcher");
        packageWhitelist.add("com.didi.sharecar.dispatcher.debug");
        packageWhitelist.add("com.didichuxing.diia.tts");
        packageWhitelist.add("com.didi.moss.flutter_app");
        packageWhitelist.add("com.sunshine.daijia.driver");
        packageWhitelist.add("com.udache.police.jjpt");
        packageWhitelist.add("com.udache.police.cjzs");
        packageWhitelist.add("com.didi.flash");
        packageWhitelist.add("com.didiglobal.express.driver");
        packageWhitelist.add("com.xiaojukeji.saas.carmgt");
        packageWhitelist.add("com.didi.voyager.jarvis");
        packageWhitelist.add("com.didi.taxi.open.juxing");
        packageWhitelist.add("com.udache.fire.platform");
        packageWhitelist.add("com.udache.fire.assistant");
        packageWhitelist.add("com.garvilix.xjyc.auth");
        packageWhitelist.add("com.xjcf.superbox.hawkbigtv");
        packageWhitelist.add("com.cxyx.wms.grid");
        packageWhitelist.add("com.cxyx.delivery");
        packageWhitelist.add("com.didi.chengxin.carrecorder");
        packageWhitelist.add("com.didi.daijia.carrecorder");
        packageWhitelist.add("com.didichuxing.supervise");
        packageWhitelist.add("com.merchant.qrscan");
    }

    public abstract int getEngineStatus();

    public abstract int refreshModel(String dataFile);

    public abstract void releaseSynthesizer();

    public abstract int setAutoPlay(boolean autoSpeech);

    /**
     * Returns true by default; subclasses may override it.
     */
    public boolean isEnableModelFile() {
        return true;
    }

    /**
     * 初始化语音合成器
     */
    public abstract int initEngine();

    /**
     * 语音合成声音
     */
    public int synthesizeWithBundle(String text, Bundle bundle, SpeechSynthesizerListener listener) {
        // The bundle is written into the shared config before synthesis, so it affects the request
        // started on the next line.
        config.bundle = bundle;
        return startSynthesize(text, true, null, null, listener, null);
    }

    /**
     * 合成语音，autoPlay为true时紧接着播放语音 不带Bundle参数的
     */
    public int synthesizeAndSpeak(String text, boolean autoPlay, SpeechSynthesizerListener speechSynthesizerListener) {

        // isFirstSynthesis is static, so this check runs only for the first call across all
        // instances. isAuthorized returns true, so this path does not return
        // SYNTHESIZER_AUTHENTICATION_FAILS.
        if (isFirstSynthesis) {
            if (!isAuthorized()) {
                return SYNTHESIZER_AUTHENTICATION_FAILS;
            }
        }
        SpeechSynthesizer.isFirstSynthesis = false;
        // The autoplay path goes through synthesizeWithBundle with a null bundle, which overwrites
        // any bundle stored earlier in config.
        if (autoPlay) {
            return synthesizeWithBundle(text, null, speechSynthesizerListener);
        }

        // Without autoplay the text is only synthesized and playerStarted is cleared in
        // startSynthesize.
        return synthesize(text, speechSynthesizerListener);
    }

    /**
     * 合成音不播放
     */
    public int synthesize(String text, SpeechSynthesizerListener listener) {
        return startSynthesize(text, false, null, null, listener, null);
    }

    /**
     * 合成语音和取消语音播放
     */
    public void cancel() {
        SpeechLogger.logD("cancel()");
        // An instance that never initialized does not fire onCancel.
        if (playerStatus == AUDIO_PLAYER_STATE_NOT_INIT) {
            SpeechLogger.logD("cancel() ignored");
            return;
        }
        // Pending work is cancelled before message 7 is queued, so the status is already IDLE when
        // the listener's onCancel runs on the main thread.
        cancelPendingTasks();

        SpeechLogger.logD("synthesize canceled!");
        if (handler != null) {
            handler.sendEmptyMessage(7);
        }
    }

    /**
     * Empty hook; subclasses may override it to react to a change of engine.
     */
    public void changeSpeechSynthesizer(int status, String reason) {
    }

    public abstract void startSynthesis(boolean autoPlay, SynthesisListener synthesisListener, SpeechSynthesizerListener listener);

    public abstract void synthesizeData(boolean autoPlay, SynthesisListener synthesisListener);

    /**
     * 开始合成和播放
     */
    public synchronized int startSynthesize(String text, boolean autoPlay,
                                            SynthesisListener synthesisListener,
                                            PlayerListener playerListener,
                                            SpeechSynthesizerListener listener,
                                            String productId) {


        // The status is checked before the text. A call made while busy cancels the current work
        // and returns SYNTHESIZER_ERROR_BUSY. The status is then IDLE, so a retry can start.
        if (playerStatus == AUDIO_PLAYER_STATE_NOT_INIT) {
            //未初始化成功
            SpeechLogger.logD("synthesizer mPlayerStatus==0");
            return SpeechSynthesizer.SYNTHESIZER_ERROR_UNINITIALIZED;
        } else if (playerStatus != AUDIO_PLAYER_STATE_IDLE) {
            //忙状态
            SpeechLogger.logD("synthesizer mPlayerStatus!=1");
            cancelPendingTasks();
            return SpeechSynthesizer.SYNTHESIZER_ERROR_BUSY;
        }
        //播放一条语音的文本无效（可能为null或空）
        if (text == null || text.length() == 0) {
            return SpeechSynthesizer.SYNTHESIZER_ERROR_EMPTY_TEXT_ERROR;
        }
        // Replacements are applied before the length check, so they count toward the limit.
        text = filterBadCase(text);
        int len = 0;
        try {
            // Length is measured in GBK bytes. Example: 600 Chinese characters take 1200 bytes and
            // are rejected, while 1024 ASCII characters take 1024 bytes and pass. If GBK is
            // unavailable, the character count is used instead.
            len = text.getBytes("gbk").length;
        } catch (UnsupportedEncodingException e1) {
            len = text.length();
        }
        //播放一条语音的文本过长
        if (len > 1024) {
            return SpeechSynthesizer.SYNTHESIZER_ERROR_TOO_LONG_TEXT_ERROR;
        }

        // The status is set to PLAYING before synthesis starts. A callback fired during
        // startSynthesis or synthesize, such as onError setting IDLE, is therefore not overwritten
        // afterwards.
        setPlayerStatus(AUDIO_PLAYER_STATE_PLAYING);
        // Without a caller listener, a TextSynthesisListener forwards audio chunks and errors to
        // the handler.
        startSynthesis(autoPlay, (synthesisListener == null ? new TextSynthesisListener(text) : synthesisListener), listener);

        SpeechLogger.logD("synthesizer start working");
        if (handler != null) {
            // Message 0 becomes onStartWorking on the main looper, after this synchronized method
            // has queued it.
            handler.sendEmptyMessage(0);
        }
        dataSession.synthesize(text, productId);

        // A caller-supplied playerListener replaces PlayerEventListener, so the start, pause and
        // finish messages from that class are not sent in that case.
        if (autoPlay) {
            if (playerListener == null) {
                startDefaultPlayer();
            } else {
                startPlayer(playerListener);
            }
        } else {
            playerStarted = false;
        }

        SpeechLogger.logD("synthesizer text== end");
        // Reporting happens after synthesis was requested. The return value means the request was
        // accepted, not that speech finished.
        reportTextEvent(text, productId);
        return SYNTHESIZER_REQUEST_SUCCESS;
    }

    /**
     * 设置播放器状态
     *
     * @param playerStatus
     */
    public void setPlayerStatus(int playerStatus) {
        // Every status change is logged along with the derived isPlaying value.
        this.playerStatus = playerStatus;
        SpeechLogger.logD(" isPlaying = " + isPlaying());
    }

    /**
     * 默认播放器播放合成数据
     */
    public void startDefaultPlayer() {
        // A new PlayerEventListener is created for each playback.
        startPlayer(new PlayerEventListener());
    }

    public abstract void startPlayer(PlayerListener playerListener);

    /**
     * 恢复播放
     */
    public synchronized int resume() {
        // Checks run in order: uninitialized, then not started, then not paused. The first failing
        // check decides the error code.
        if (playerStatus == AUDIO_PLAYER_STATE_NOT_INIT) {
            return SpeechSynthesizer.SYNTHESIZER_ERROR_UNINITIALIZED;
        } else if (!playerStarted) {
            return SpeechSynthesizer.SYNTHESIZER_ERROR_PLAYER_NOT_STARTED;
        } else if (playerStatus != AUDIO_PLAYER_STATE_PAUSE) {
            SpeechLogger.logD("resume() ignored  mPlayerStatus = " + playerStatus);
            return SpeechSynthesizer.SYNTHESIZER_ERROR_PLAYER_NOT_PAUSED;
        }
        SpeechLogger.logD("resume() succeed");
        // The controller is resumed before the status changes. onResumed in PlayerEventListener
        // also sets PLAYING and sends message 6.
        playerController.resume();
        setPlayerStatus(AUDIO_PLAYER_STATE_PLAYING);
        return SpeechSynthesizer.SYNTHESIZER_SUCCESS;
    }

    /**
     * 暂停播放
     */

    public synchronized int pause() {
        SpeechLogger.logD("pause()");
        // The checks mirror resume, but the required status is PLAYING rather than PAUSE.
        if (playerStatus == AUDIO_PLAYER_STATE_NOT_INIT) {
            return SpeechSynthesizer.SYNTHESIZER_ERROR_UNINITIALIZED;
        } else if (!playerStarted) {
            return SpeechSynthesizer.SYNTHESIZER_ERROR_PLAYER_NOT_STARTED;
        } else if (playerStatus != AUDIO_PLAYER_STATE_PLAYING) {
            SpeechLogger.logD("pause() ignored");
            return SpeechSynthesizer.SYNTHESIZER_ERROR_PLAYER_NOT_PLAYING;
        }
        SpeechLogger.logD("pause() succeed");
        // The controller is paused before the status changes to PAUSE.
        playerController.pause();
        setPlayerStatus(AUDIO_PLAYER_STATE_PAUSE);
        return SpeechSynthesizer.SYNTHESIZER_SUCCESS;
    }

    /**
     * 停止播放
     */
    public void stopPlayer() {
        // playerController.stop is reached only while a player was started; the flag is cleared
        // afterwards so a repeated call does nothing.
        if (playerStarted) {
            SpeechLogger.logD("stopPlayer!");
            playerController.stop();
            playerStarted = false;
        }
    }

    /**
     * 取消所有合成请求
     */
    public synchronized void cancelPendingTasks() {
        // Synchronized on the same monitor as startSynthesize, pause and resume. It stops the
        // player, resets the session and then returns to IDLE.
        SpeechLogger.logD("cancelPotentialTasks!");
        stopPlayer();
        resetDataSession();
        setPlayerStatus(AUDIO_PLAYER_STATE_IDLE);
        SpeechLogger.logD("cancelPotentialTasks!---end");
    }

    /**
     * 重置dataSession
     */
    public void resetDataSession() {
        // Safe to call before any session exists.
        if (dataSession != null) {
            dataSession.reset();
        }
    }

    /**
     * 设置参数
     *
     * @param key
     * @param value
     * @return
     */
    public int setParam(String key, String value) {
        // key must be non-null because equals is called on it. The model-path keys are compared
        // with the path constants and forward non-empty values to OfflineSynthesizer.
        if (key.equals(SpeechSynthesizer.TTS_TEXT_MODEL_FILE)) {
            if (value.length() == 0) {
                return SpeechSynthesizer.PARAM_VALUE_INVALID;
            }
            OfflineSynthesizer.setTextModelPath(value);
        } else if (key.equals(SpeechSynthesizer.TTS_SPEECH_MODEL_FILE)) {
            if (value.length() == 0) {
                return SpeechSynthesizer.PARAM_VALUE_INVALID;
            }
            OfflineSynthesizer.setSpeechModelPath(value);
        } else if (SPEAK_SPEED.equals(key) || SPEAK_VOLUME.equals(key)) {
            // Speed and volume values are converted only when getEngineStatus returns 0.
            if (getEngineStatus() == SpeechSynthesizer.AUDIO_PLAYER_STATE_NOT_INIT) {
                // 将传入的数值换算为引擎使用的档位值
                try {
                    int speed = 0;
                    speed = Integer.parseInt(value);
                    // Values of 100 and up map to (v+25)/25, for example 100 to 5 and 150 to 7.
                    // Values from 50 to 99 map to (v-50)/10, for example 75 to 2. Values below 50
                    // pass unchanged.
                    if (speed >= 100) {
                        speed += 25;
                        value = String.valueOf(speed / 25);
                    } else if (50 <= speed && speed < 100) {
                        value = String.valueOf((speed - 50) / 10);
                    }
                } catch (Exception e) {
                }
            }
        }

        // Every key, including the model paths already handled above, is passed to
        // config.setParam, and its result is returned.
        return config.setParam(getEngineStatus(), key, value);
    }

    /**
     * 设置音频流类型
     */
    public void setParam(String key, int value) {
        // The key is matched without regard to case; any other key is ignored and nothing is
        // returned.
        if (PARAM_STREAM_TYPE.equalsIgnoreCase(key)) {
            config.setStreamType(value);
        }
    }

    /**
     * Returns true in the shown code.
     */
    private boolean isAuthorized() {
        return true;
    }

    /**
     * Static, so it is shared by all instances and cleared by the first synthesizeAndSpeak call.
     */
    public static boolean isFirstSynthesis = true;

    /**
     * 刷新model文件
     *
     * @param dataFile
     */
    public int setRefreshModel(String dataFile) {
        // Delegates to the subclass's refreshModel.
        return refreshModel(dataFile);
    }

    /**
     * Incremented on each isAllowTTSTextStatistic call, which runs once for each accepted
     * startSynthesize.
     */
    public int synthesisCount;

    public final void reportTextEvent(String text, String productId) {
        // A non-empty productId adds an extra event before the text statistic check.
        if (!TextUtils.isEmpty(productId)) {
            EventReporter.reportEvent("event_tts_sync_person");
        }
        if (isAllowTTSTextStatistic()) {
            // The event carries the filtered text as an attribute.
            OmegaEvent event = new OmegaEvent.Builder()
                    .setEventId("event_tts_text")
                    .putAttr("tts_text", text)
                    .build();
            EventReporter.report(event);
            SpeechLogger.logD("   EVENT_TTS_TEXT ");
        }
    }

    public boolean isAllowTTSTextStatistic() {
        // The counter goes up before the toggle is checked, so it also counts calls made while the
        // toggle is off.
        synthesisCount++;


        IToggle toggle = Apollo.o("Android_tts_text_share_toggle");
        // Returns false when Apollo.o gives null or when toggle.a() is false.
        if (toggle != null && toggle.a()) {
            IExperiment experiment = toggle.c();
            int number = experiment.b("uploadNumber", 0);
            int count = experiment.b("uploadCount", 0);
            SpeechLogger.logD(
                    "omega",
                    "  numberStr = " + number +
                            "    countStr = " + count +
                            "  (synthesisCount - number) = " + (synthesisCount - number)
            );
            // The window covers counts from number to number+count-1. Example: uploadNumber 3 and
            // uploadCount 2 allow the third and fourth calls only. With both defaults at 0 the
            // window is empty.
            return synthesisCount >= number && (synthesisCount - number < count);
        } else {
            return false;
        }
    }

    public String filterBadCase(String text) {
        SpeechLogger.logD("badCastKey = " + "Android_tts_badcase_171115_share_toggle");
        IToggle toggle = Apollo.o("Android_tts_badcase_171115_share_toggle");
        // The text changes only when toggle.a() is true and the configured list is non-empty;
        // otherwise it is returned as is.
        if (toggle.a()) {
            String mandarinBadCaseList = toggle.c().b("mandarinBadCaseList", "");
            if (!TextUtils.isEmpty(mandarinBadCaseList)) {
                text = TextProcessor.replaceBadCase(mandarinBadCaseList, text);
            }
        }
        return text;
    }

    /**
     * Only PLAYING counts; PAUSE and IDLE both return false.
     */
    public boolean isPlaying() {
        return playerStatus == AUDIO_PLAYER_STATE_PLAYING;
    }

    /**
     * Default player callbacks. They turn player events into handler messages and status changes,
     * and require initHandler to have run.
     */
    public class PlayerEventListener implements PlayerListener {

        @Override
        public void onStarted(SpeechPlayer player) {
            SpeechLogger.logD("start playing");
            // The message is queued first, but the status change runs at once on the callback
            // thread.
            handler.sendEmptyMessage(1);
            setPlayerStatus(AUDIO_PLAYER_STATE_PLAYING);
        }

        @Override
        public void onResumed(SpeechPlayer player) {
            SpeechLogger.logD("player resumed");
            handler.sendEmptyMessage(6);
            setPlayerStatus(AUDIO_PLAYER_STATE_PLAYING);
        }

        @Override
        public void onPaused(SpeechPlayer player) {
            SpeechLogger.logD("player paused");
            handler.sendEmptyMessage(5);
            setPlayerStatus(AUDIO_PLAYER_STATE_PAUSE);
        }

        @Override
        public void onFinished(SpeechPlayer player) {
            SpeechLogger.logD("player finished");
            setPlayerStatus(AUDIO_PLAYER_STATE_IDLE);
            // Speech-finished is reported only when no pending count remains; the status is set to
            // IDLE in either case.
            if (pendingCount == 0) {
                handler.sendEmptyMessage(9);
            }
        }

        @Override
        public void onProgressChanged(SpeechPlayer player, byte[] buffer, int length) {
            // The chunk length goes in arg1 and the buffer array in obj, and both go to the main
            // thread.
            Message msg = handler.obtainMessage(4, length, 0);
            msg.obj = buffer;
            handler.sendMessage(msg);
        }

        @Override
        public void onPlayerError(SpeechPlayer player, int error) {
            SpeechLogger.logE("player error, code: " + error);
            // The error is queued before cancelling. The listener's onError runs later, when the
            // status is already IDLE.
            handler.obtainMessage(10, new SpeechError(error)).sendToTarget();
            cancelPendingTasks();
        }

    }

    /**
     * Default SynthesisListener created by startSynthesize. It forwards audio and errors to the
     * handler and records error statistics.
     */
    public class TextSynthesisListener implements SynthesisListener {

        public String text;

        public TextSynthesisListener(String text) {
            this.text = text;
        }

        @Override
        public void onProgress(BaseSynthesizer synthesizer, int percent) {
        }

        @Override
        public void onAudioData(BaseSynthesizer synthesizer, byte[] buffer, boolean isLast) {
            // arg1 is 1 for the final chunk, which the handler turns into the boolean of
            // onNewDataArrive.
            handler.obtainMessage(2, isLast ? 1 : 0, 0, buffer).sendToTarget();
        }

        @Override
        public void onError(BaseSynthesizer synthesizer, int code, String pkgKey) {
            // If no player was started, synthesis alone ends here, so the status returns to IDLE
            // for the next request. If a player runs, its onFinished does that instead.
            if (!playerStarted) {
                setPlayerStatus(AUDIO_PLAYER_STATE_IDLE);
            }

            // When getEngineStatus returns 1 and the code is success, an empty final chunk is sent
            // so the listener still receives an isLast of true.
            if (getEngineStatus() == 1 && code == SpeechSynthesizer.SYNTHESIZER_SUCCESS) {
                handler.obtainMessage(2, 1, 0, new byte[0]).sendToTarget();
            }
            // On failure the session is marked finished and cancelled first. Then error and
            // synthesize-finished messages are queued, in that order.
            if (code != SpeechSynthesizer.SYNTHESIZER_SUCCESS) {
                SpeechLogger.logE("synthesize error, code: " + code);
                dataSession.setFinished(true);
                cancelPendingTasks();
                handler.obtainMessage(10, new SpeechError(code)).sendToTarget();
                handler.sendEmptyMessage(8);
            }

            // Statistics need a database, the Apollo toggle's a() returning true, and an error
            // code that isUploadableError accepts; the success code 0 also passes that filter.
            if (statDatabase != null && Apollo.o("Android_tts_offline_analysis_share_toggle").a() && isUploadableError(code)) {
                try {
                    // The shared thread pool of EmbeddedSpeechSynthesizer is used whatever the
                    // subclass. A rejected submission is only printed.
                    EmbeddedSpeechSynthesizer.threadPool.execute(new StatRecordTask(code, pkgKey));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Codes SYNTHESIZER_SO_UNSATISFIED_LINK_ERROR and 10 are excluded; every other code is
         * accepted.
         */
        public final boolean isUploadableError(int errorCode) {
            boolean isUploadError = errorCode != SpeechSynthesizer.SYNTHESIZER_SO_UNSATISFIED_LINK_ERROR
                    && errorCode != 10;
            SpeechLogger.logE("  errorCode = " + errorCode + "   isUploadError =" + isUploadError);
            return isUploadError;

        }

        /**
         * Background task that stores one error record with the package key passed to onError.
         */
        public class StatRecordTask implements Runnable {

            public int errorCode;
            public String text;

            public StatRecordTask(int code, String pkgKey) {
                this.errorCode = code;
                this.text = pkgKey;
            }

            @Override
            public void run() {
                // Locking on the database serializes tasks that run on different pool threads, so
                // the isFull check and the insert happen as one step.
                synchronized (statDatabase) {
                    if (!statDatabase.isFull()) {
                        try {
                            // Only the last three digits are stored. For example 3002 becomes 2
                            // and 2004 becomes 4, so codes from different ranges can map to the
                            // same value.
                            statDatabase.insert(System.currentTimeMillis(), errorCode % 1000, text);
                            StatDbUtils.checkUpload(context);
                            SpeechLogger.logD("mStatDb  code =  " + errorCode % 1000 + "  text = " + text);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * The Handler is bound to the main looper, so all listener callbacks run on the main thread;
     * context must be non-null. Each call replaces the previous handler.
     */
    public void initHandler() {
        handler = new Handler(context.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // Message codes: 0 start, 1 speech start, 2 audio data, 4 progress, 5 pause, 6
                // resume, 7 cancel, 8 synthesis finished, 9 speech finished, 10 error. Code 3 and
                // unknown codes are ignored.
                switch (msg.what) {
                    case 0:
                        if (listener != null) {
                            listener.onStartWorking(SpeechSynthesizer.this);
                        }
                        break;

                    case 1:
                        if (listener != null) {
                            listener.onSpeechStart(SpeechSynthesizer.this);
                        }
                        break;

                    case 2:
                        if (listener != null) {
                            // arg1 equal to 1 marks the last chunk, as set by onAudioData and
                            // onError.
                            listener.onNewDataArrive(SpeechSynthesizer.this, (byte[]) msg.obj,
                                    msg.arg1 == 1);
                        }
                        break;

                    case 4:
                        if (listener != null) {
                            // arg1 holds the played length set in onProgressChanged.
                            listener.onSpeechProgressChanged(SpeechSynthesizer.this, (byte[]) msg.obj,
                                    msg.arg1);
                        }
                        break;

                    case 5:
                        if (listener != null) {
                            listener.onSpeechPause(SpeechSynthesizer.this);
                        }
                        break;

                    case 6:
                        if (listener != null) {
                            listener.onSpeechResume(SpeechSynthesizer.this);
                        }
                        break;

                    case 7:
                        if (listener != null) {
                            listener.onCancel(SpeechSynthesizer.this);
                        }
                        break;

                    case 8:
                        if (listener != null) {
                            listener.onSynthesizeFinish(SpeechSynthesizer.this);
                        }
                        break;

                    case 9:
                        if (listener != null) {
                            listener.onSpeechFinish(SpeechSynthesizer.this);
                        }
                        break;

                    case 10:
                        if (listener != null) {
                            // The error is logged only when a listener is set.
                            SpeechError error = (SpeechError) msg.obj;
                            listener.onError(SpeechSynthesizer.this, error);
                            SpeechLogger.logE(String.format(Locale.US, "" +
                                    "error.code = %d, error.description = %s", error.code, error.description));
                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }


    /**
     * Wraps a safety-belt phrase in usraud tags. The HK and TW variants are replaced by the base
     * phrase inside the tags. With no context the text is dropped and an empty string is returned.
     */
    public final String markSafetyBelt(String content) {
        if (context == null) {
            return "";
        }
        // All three phrases come from string resources, so the match depends on the app's
        // resources.
        String safety_belt = context.getString(R.string.safety_belt);
        String safety_beltHK = context.getString(R.string.safety_belt_HK);
        String safety_belt_TW = context.getString(R.string.safety_belt_TW);
        // Only the first variant found is replaced, though every occurrence of that variant
        // changes.
        if (content.contains(safety_belt)) {
            content = content.replace(safety_belt, "<usraud>" + safety_belt + "</usraud>");
        } else if (content.contains(safety_beltHK)) {
            content = content.replace(safety_beltHK, "<usraud>" + safety_belt + "</usraud>");
        } else if (content.contains(safety_belt_TW)) {
            content = content.replace(safety_belt_TW, "<usraud>" + safety_belt + "</usraud>");
        }
        return content;
    }

    /**
     * Empty text is rejected here, before the status checks in startSynthesize run.
     */
    public int synthesizeDomainVoice(String text, String productId, SpeechSynthesizerListener listener) {
        if (TextUtils.isEmpty(text)) {
            return SYNTHESIZER_ERROR_EMPTY_TEXT_ERROR;
        }
        if (!ConfigManager.getInstance().isDomainVoiceEnabled()) {
            // With domain voice off, productId is empty, so reportTextEvent skips the person
            // event.
            return startSynthesize(text, true, null, null, listener, "");
        } else {
            String validIndistinctProductId = TextProcessor.getValidProductId(productId);
            // The text gets safety-belt tags only when getValidProductId returns a non-empty id.
            if (!TextUtils.isEmpty(validIndistinctProductId)) {
                text = markSafetyBelt(text);
            }
            return startSynthesize(text, true, null, null, listener, validIndistinctProductId);
        }
    }

    public int synthesizePromptTone(String text, SpeechSynthesizerListener listener) {
        if (TextUtils.isEmpty(text)) {
            return SYNTHESIZER_ERROR_EMPTY_TEXT_ERROR;
        }

        // Only the exact text gets the phoneme tag appended; longer text containing it is left
        // unchanged.
        if ("好的".equals(text)) {
            text = "好的<phoneme py=de5>";
        }
        return startSynthesize(text, true, null, null, listener, "");
    }

    /**
     * Tracks audio focus. On loss while playing it sets isAutoPaused, and on any gain it clears
     * the flag. It does not call pause or resume itself.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public boolean isAutoPaused = false;

        @Override
        public void onAudioFocusChange(int focusChange) {
            SpeechLogger.logD("focusChange==" + focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    SpeechLogger.logE("---- autoResume  ----- onAudioFocusChange  focusChange = " + focusChange
                            + " isAutoPause =" + isAutoPaused);
                    // The flag is cleared only if it was set, so repeated gains change nothing.
                    if (isAutoPaused) {
                        isAutoPaused = false;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    SpeechLogger.logE("---- autoPause  ----- onAudioFocusChange  focusChange = " + focusChange);
                    // Focus loss while paused or idle leaves the flag unchanged.
                    if (SpeechSynthesizer.this.isPlaying()) {
                        isAutoPaused = true;
                    }
                    break;
            }
        }
    };
}
