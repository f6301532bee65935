/*
 * Runs speech synthesis on the device as a process-wide singleton that shares a single-thread
 * executor, a SpeechConfig and a stats database. initSynthesizer prepares this shared state and
 * must run before the other methods. ensureDataOrganizer chooses a data organizer that matches
 * ConfigManager's offline mode, and synthesizeData, setAutoPlay and refreshModel all work on that
 * session. initPlayer then builds a player that suits the same mode. releaseSynthesizer undoes
 * this setup.
 */
package com.didi.speechsynthesizer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.speechsynthesizer.config.ConfigManager;
import com.didi.speechsynthesizer.data.EmbeddedSynthesizerEngine;
import com.didi.speechsynthesizer.data.OfflineSynthesizer;
import com.didi.speechsynthesizer.data.SynthesisController;
import com.didi.speechsynthesizer.data.SynthesisListener;
import com.didi.speechsynthesizer.data.offline.OfflineDataOrganizer;
import com.didi.speechsynthesizer.player.OnlineSpeechPlayer;
import com.didi.speechsynthesizer.player.PlayerListener;
import com.didi.speechsynthesizer.player.offline.OfflineSpeechPlayer;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.setting.SpeechConfig;
import com.didi.speechsynthesizer.stat.StatDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class EmbeddedSpeechSynthesizer extends SpeechSynthesizer {

    /**
     * 单例模式的线程池
     */
    public static ExecutorService threadPool = null;

    /**
     * 单例模式的资源配置类
     */
    public static SpeechConfig speechConfig = null;

    /**
     * 单例
     */
    public static final class SingletonHolder {
        public static final EmbeddedSpeechSynthesizer INSTANCE
                = new EmbeddedSpeechSynthesizer();
    }

    /**
     * Returns the singleton. A new context releases the old session and reloads ConfigManager; the
     * session itself is only rebuilt later by ensureDataOrganizer.
     */
    public static EmbeddedSpeechSynthesizer initSynthesizer(Context context, String textEncode,
                                                            SpeechSynthesizerListener listener) {
        EmbeddedSpeechSynthesizer self = SingletonHolder.INSTANCE;
        // The config is initialized with the given context on every call, even when the context is
        // unchanged.
        speechConfig = SpeechConfig.getInstance();
        speechConfig.init(context);

        if (null == threadPool) {
            threadPool = Executors.newSingleThreadExecutor();
        }

        if (self.context != context) {
            self.context = context;
            if (self.dataSession != null) {
                self.dataSession.release();
            }
            self.dataSession = null;
            initData(context);
        }
        if (!self.textEncode.equals(textEncode)) {
            self.textEncode = textEncode;
        }

        // Opens the stats database on every call; releaseSynthesizer closes it.
        self.statDatabase = StatDatabase.getInstance(self.context);
        self.statDatabase.open();

        return self;
    }

    public static void initData(Context context) {
        SpeechLogger.logD("EmbeddedSpeechSynthesizer---initdata()");
        ConfigManager cm = ConfigManager.getInstance();
        cm.load();
    }

    @Override
    public int refreshModel(String path) {
        // A non-zero check result returns 4 before the session is used. Without a session the
        // engine reports itself uninitialized.
        int state = EmbeddedSynthesizerEngine.checkModelMd5(path);
        if (state != 0) {
            return 4;
        }
        if (null != dataSession) {
            return dataSession.refreshModel(path);
        }
        return SYNTHESIZER_ERROR_UNINITIALIZED;
    }

    @Override
    public int getEngineStatus() {
        // Always 1; the auto-switching wrapper treats this value as the embedded engine.
        return 1;
    }

    @Override
    public void startPlayer(PlayerListener delegate) {
        SpeechLogger.logD("initPlayer");
        initPlayer(delegate);
        playerStarted = true;
    }

    @Override
    public int initEngine() {
        return setAutoPlay(true);
    }

    @Override
    public int setAutoPlay(boolean isPlay) {
        // Refuses with a busy error while the player is anything but idle.
        if (playerStatus != AUDIO_PLAYER_STATE_IDLE) {
            return SYNTHESIZER_ERROR_BUSY;
        }
        if (null == threadPool) {
            threadPool = Executors.newSingleThreadExecutor();
        }

        SpeechLogger.logD("initEngine forceReInit: " + (isPlay ? "true" : "false"));
        // Makes sure a session of the correct type exists, with no listener and no data
        // collection, before it is initialized.
        synthesizeData(false, null);

        int initreturncode = dataSession.initialize(isPlay);

        if (0 != initreturncode) {
            SpeechLogger.logE("init error: " + initreturncode);
        }

        return initreturncode;
    }

    @Override
    public void synthesizeData(boolean store, SynthesisListener delegate) {
        dataSession = ensureDataOrganizer();
        dataSession.setListener(delegate);
        dataSession.setCollectingData(store);
    }

    @Override
    public void startSynthesis(boolean sf, SynthesisListener data, SpeechSynthesizerListener delegate) {
        // The listener is replaced only when a different one is passed; the session is then set up
        // in the same way as in synthesizeData.
        if (listener != delegate) {
            listener = delegate;
        }
        synthesizeData(sf, data);
    }

    @Override
    public void releaseSynthesizer() {
        cancel();
        if (dataSession != null) {
            dataSession.release();
            dataSession = null;
        }
        if (null != threadPool) {
            // Waits up to 60 seconds for queued tasks, forces a shutdown, then waits up to 60
            // seconds more.
            threadPool.shutdown();
            try {
                if (!threadPool.awaitTermination(60, TimeUnit.SECONDS)) {
                    threadPool.shutdownNow();

                    if (!threadPool.awaitTermination(60, TimeUnit.SECONDS)) {
                        System.err.println("Pool did not terminate");
                    }
                }
            } catch (InterruptedException ie) {
            } finally {
                threadPool.shutdownNow();
                // Always forced and cleared, even after an interrupt, so the next init creates a
                // fresh pool.
                threadPool = null;
            }
        }
        synchronized (this.statDatabase) {
            if (null != this.statDatabase && !this.statDatabase.isClosed()) {
                this.statDatabase.close();
                StatDatabase.closeAll();
            }
        }
        playerController = null;
    }

    public final void initPlayer(PlayerListener delegate) {
        // Offline mode reuses an existing OfflineSpeechPlayer and only starts it again. Online
        // mode stops the previous player and always builds a new one.
        if (ConfigManager.isOfflineMode()) {
            if (playerController instanceof OfflineSpeechPlayer == false) {
                playerController = new OfflineSpeechPlayer(dataSession.getAudioPlayer(), config, delegate);
                SpeechLogger.logD("  init  OffLineSpeechPlayer ........");
            }

            playerController.start();
        } else {
            if (null != playerController) {
                playerController.stop();
            }

            // The cast requires dataSession to be an OfflineSynthesizer, which ensureDataOrganizer
            // guarantees only in online mode.
            playerController = new OnlineSpeechPlayer((OfflineSynthesizer) dataSession, config, delegate);
            playerController.start();
        }
    }

    @NonNull
    public final SynthesisController ensureDataOrganizer() {
        // Keeps the current session if its type already matches the mode and otherwise replaces
        // it, so switching modes between calls swaps the organizer.
        if (ConfigManager.isOfflineMode()) {
            if (dataSession instanceof OfflineDataOrganizer == false) {
                dataSession = new OfflineDataOrganizer(context, config);
                SpeechLogger.logE("  create  OffLineDataOrganizer  ");
            }
        } else {
            if (dataSession instanceof OfflineSynthesizer == false) {
                dataSession = new OfflineSynthesizer(context, config);
                SpeechLogger.logE("  create  EmbeddedSpeechDataOrganizer ");
            }
        }

        return dataSession;
    }
}
