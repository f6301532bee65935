/*
 * Checks that MediaIdPlay.play with a second resource id stops the first sound and keeps playing
 * the second after the first one's length has passed, using ShadowMediaPlayer with made-up media
 * lengths.
 */
package com.weltetor.speechdetect.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MediaIdPlayTest {

    @Test
    public void aSecondSoundReplacesTheFirstAndPlaysOnWhenTheFirstWouldHaveEnded() {
        Context context = RuntimeEnvironment.getApplication();
        String source = "android.resource://" + context.getPackageName() + "/";
        // Resource 1 lasts 100 ms and resource 2 lasts 1000 ms, both with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source + 1), new MediaInfo(100, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source + 2), new MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records players in the order they are created, so index 0 is the player for resource 1.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        MediaIdPlay.play(context, 1);
        MediaIdPlay.play(context, 2);
        // 200 ms is past the end of resource 1 (100 ms) but well inside resource 2 (1000 ms).
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertEquals(State.STARTED, shadowOf(players.get(1)).getState());
        // The first player has been released (END), not just left to run out.
        assertEquals(State.END, shadowOf(players.get(0)).getState());
    }
}
