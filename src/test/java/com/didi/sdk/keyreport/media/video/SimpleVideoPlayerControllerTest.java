/*
 * Drives SimpleVideoPlayerController against HostPlayer, an IVideoPlayer that records its calls,
 * and checks both directions. Taps on the controller's views become calls on the player, and the
 * player's position, duration and buffer show up in the seek bar and time labels. HostPlayer's
 * state field is what isPlaying, isPaused and isCompleted read.
 */
package com.didi.sdk.keyreport.media.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.media.mediaplayer.IVideoPlayer;
import com.didi.sdk.keyreport.media.mediaplayer.PlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SimpleVideoPlayerControllerTest {
    /** The host's player: a fixed position in a two-minute video; it records what it is told. */
    static class HostPlayer implements IVideoPlayer {
        /**
         * Each player call appends one entry, in order. initVideoPlayer adds the first two, so the
         * later pause and restart land at indexes 2 and 3.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * pause and restart change this, so each play/pause click sees the state the previous
         * click left.
         */
        PlayerState state = PlayerState.STATE_IDLE;

        public void setUrl(String url, Map<String, String> headers) { calls.add("url " + url); }
        public void continueFromLastPosition(boolean enable) { calls.add("continue " + enable); }
        public void pause() { calls.add("pause"); state = PlayerState.STATE_PAUSED; }
        public void restart() { calls.add("restart"); state = PlayerState.STATE_PLAYING; }
        public void seekTo(long position) { calls.add("seek " + position); }
        public boolean isPlaying() { return state == PlayerState.STATE_PLAYING; }
        public boolean isPaused() { return state == PlayerState.STATE_PAUSED; }
        public boolean isBufferingPlaying() { return false; }
        public boolean isBufferingPaused() { return false; }
        public boolean isCompleted() { return state == PlayerState.STATE_COMPLETED; }
        public long getDuration() { return 120000; }
        public long getCurrentPosition() { return 30000; }
        public int getBufferPercentage() { return 45; }
    }

    @Test
    public void controlsDriveThePlayerAndShowItsProgress() {
        SimpleVideoPlayerController controller = new SimpleVideoPlayerController(RuntimeEnvironment.getApplication());
        HostPlayer player = new HostPlayer();
        controller.setVideoUrl("https://video.example/e1.mp4");
        controller.initVideoPlayer(player);
        assertEquals(List.of("url https://video.example/e1.mp4", "continue false"), player.calls);

        // The state is set before the click because the button asks the player whether it is
        // playing to decide between pause and restart.
        player.state = PlayerState.STATE_PLAYING;
        controller.onPlayStateChanged(PlayerState.STATE_PLAYING);
        controller.findViewById(R.id.fl_play_pause).performClick();
        assertEquals("pause", player.calls.get(2));
        assertEquals(View.VISIBLE, controller.findViewById(R.id.player_play).getVisibility());
        controller.findViewById(R.id.fl_play_pause).performClick();
        assertEquals("restart", player.calls.get(3));

        controller.updateProgress();
        SeekBar seekBar = controller.findViewById(R.id.player_seekBar);
        // 30000 of 120000 ms is a quarter, shown as 250, and a 45% buffer shows as 450, so the bar
        // runs from 0 to 1000.
        assertEquals(250, seekBar.getProgress());
        assertEquals(450, seekBar.getSecondaryProgress());
        assertEquals("00:30", ((TextView) controller.findViewById(R.id.player_position)).getText().toString());
        assertEquals("02:00", ((TextView) controller.findViewById(R.id.player_duration)).getText().toString());

        // restart left the host playing, so isCompleted is still false and the rewind to 0 comes
        // from the notified COMPLETED state alone.
        controller.onPlayStateChanged(PlayerState.STATE_COMPLETED);
        assertTrue(player.calls.contains("seek 0"));
    }
}
