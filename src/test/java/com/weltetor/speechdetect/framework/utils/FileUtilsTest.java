/*
 * Checks that FileUtils.assetsFileToData gives null when an asset cannot be copied; the test
 * forces this by putting a directory at hook_xhr.html under the webview record dir, where the
 * copied file would go.
 */
package com.weltetor.speechdetect.framework.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void anAssetThatCannotBeCopiedGivesNoPath() {
        Context context = RuntimeEnvironment.getApplication();
        // A folder where the copied file belongs makes its copy fail.
        assertTrue(new File(FileUtils.getRecordDir(context, "webview"), "hook_xhr.html").mkdirs());

        assertNull(FileUtils.assetsFileToData(context, "webview"));
    }
}
