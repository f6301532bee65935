/*
 * Sets up file logging through LoggerFactory, writes one line above and one below the file level
 * through CoreLog, then reads the single log file that Logger2ControlCenter lists. The test idles
 * the AliveHandlerThread looper before it reads the file, so the queued writes have run by then.
 */
package com.didi.sdk.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.utils.AliveHandlerThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** The app's log (CoreLog) goes to the log file at or above the configured file level. */
@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @Test
    public void coreLogWritesTheFileAtOrAboveTheFileLevel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "log");
        // INFO is the file threshold and logcat is off, so only the file receives lines; the uid
        // supplier's value is stamped into each written line.
        LoggerFactory.init(app, new LoggerConfig.Builder()
                .fileLogLevel(Level.INFO)
                .fileLogEnabled(true)
                .logcatLogEnabled(false)
                .uid(() -> "uid-1")
                .logDir(dir)
                .build());

        CoreLog.info2("Tag", "kept line");
        // DEBUG is below the INFO threshold, so this line must not appear in the file.
        CoreLog.debug2("Tag", "dropped line");
        // Runs the messages pending on this handler thread's looper so the writes reach the file
        // before it is read.
        shadowOf(AliveHandlerThread.getInstance().getHandler().getLooper()).idle();

        Map<String, Long> files = Logger2ControlCenter.instance().getAllFilesInfo();
        // Both calls go to the same single file; the key is its path.
        assertEquals(1, files.size());
        String text = new String(Files.readAllBytes(new File(files.keySet().iterator().next()).toPath()),
                StandardCharsets.UTF_8);
        assertTrue(text.contains("[Tag] kept line"));
        assertTrue(text.contains("uid-1"));
        assertFalse(text.contains("dropped line"));
    }
}
