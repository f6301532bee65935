/*
 * Plays one sound resource at a time through a single static MediaPlayer. Each play releases any
 * earlier player before it starts a new one. A finished player releases itself, and stop()
 * releases one that is still playing.
 */
package com.weltetor.speechdetect.framework.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class MediaIdPlay {

    /**
     * The only live player, or null once it has been released by a new play, by completion or by
     * stop.
     */
    private static MediaPlayer player;

    /**
     * 播放资源
     * @param mContext
     * @param resId
     */
    public static final void play(Context mContext, Object resId) {

        if (resId == null) {
            return;
        }
        try{
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
            // The id is turned into text and parsed, so Integer 5 gives "5" and then 5; anything
            // non-numeric throws, and the catch ends the call without playing.
            player = MediaPlayer.create(mContext, Integer.parseInt(resId + ""));
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Releases the player once playback finishes and clears the field if it still
                    // holds this player, so stop() finds nothing to release.
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    if (player == mediaPlayer) {
                        player = null;
                    }
                }
            });
            player.start();
        }catch (Exception e){

        }

    }

    public static void stop(){
        try{
            // A player that has already finished is null here, so only playback still in progress
            // is stopped.
            if (player != null && player.isPlaying()) {
                player.reset();
                player.release();
                player = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
