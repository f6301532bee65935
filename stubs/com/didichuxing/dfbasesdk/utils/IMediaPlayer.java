// Stand-in for the security base SDK (dfbasesdk): one player for the SDK's voice prompts.
package com.didichuxing.dfbasesdk.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public final class IMediaPlayer {
    private static final IMediaPlayer INSTANCE = new IMediaPlayer();
    private static Context context;
    private MediaPlayer player;

    private IMediaPlayer() {
    }

    public static IMediaPlayer getInstance() {
        return INSTANCE;
    }

    /** The context whose raw resources playRes reads. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public synchronized void playFile(String path) {
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            stop();
        }
    }

    public synchronized void playRes(int resId) {
        stop();
        if (context == null) {
            return;
        }
        try (AssetFileDescriptor fd = context.getResources().openRawResourceFd(resId)) {
            player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.prepare();
            player.start();
        } catch (Exception e) {
            stop();
        }
    }

    public synchronized void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (player != null) {
            player.setOnCompletionListener(listener);
        }
    }

    public synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }
}
