/*
 * Robolectric tests for the burst camera screen that the photo module starts, driving the
 * activity's views and fields directly. await polls a condition for up to about 4 seconds (200
 * rounds of 20 ms), idling the main looper between sleeps, because shots land in selectedImages
 * some time after the tap. The first test covers the whole round trip: module call, started
 * activity, shots, a thumbnail tap, confirm, and the result fed back to the host so the module's
 * success callback fires. The other two start the activity straight from an Intent. They check the
 * maxCount limit under quick taps, and capturing again after a pause and resume.
 */
package com.didi.drn.hummerx.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.drn.hummerx.HummerxDrnPackage;
import com.didi.drn.testing.ShadowNativeCollections;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNativeCollections.ShadowReactBridge.class, ShadowNativeCollections.ShadowReadableNativeMap.class,
        ShadowNativeCollections.ShadowWritableNativeMap.class, ShadowNativeCollections.ShadowReadableNativeArray.class,
        ShadowNativeCollections.ShadowWritableNativeArray.class},
        instrumentedPackages = "com.facebook.react.bridge")
public class BurstCameraTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The check repeats after the loop, so a condition that never came true fails the test
        // instead of passing silently.
        assertEquals(true, done.getAsBoolean());
    }

    /** takeMultiplePhoto opens the burst camera; it keeps at most maxCount photos, a tapped thumbnail is dropped, confirm hands the rest back. */
    @Test
    public void takeMultiplePhotoReturnsThePhotosKept() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The host is a FragmentActivity made the context's current activity through onHostResume,
        // and the module starts the camera for a result from it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(host);
        HMXIDRNPhoto photo = (HMXIDRNPhoto) new HummerxDrnPackage().getModule("HMXIDRNPhoto", context);
        AtomicReference<List<Object>> urls = new AtomicReference<>();

        // maxCount 2 goes in the second map. The error callback throws, so any error path fails
        // the test.
        photo.takeMultiplePhoto(new JavaOnlyMap(), JavaOnlyMap.of("maxCount", 2),
                args -> urls.set(((ReadableArray) args[0]).toArrayList()), args -> { throw new AssertionError("error"); });
        // Idling runs any work the module posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(BurstCameraActivity.class.getName(), started.intent.getComponent().getClassName());

        // The camera is built from the same intent the module started, so its extras, such as the
        // max count, carry over.
        BurstCameraActivity camera = Robolectric.buildActivity(BurstCameraActivity.class, started.intent).setup().get();
        // Robolectric never makes the preview surface available by itself, so the listener is
        // called by hand with a 640x480 texture.
        camera.previewView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        // Three taps with maxCount 2 give expected counts of 1, 2, then still 2, so the third shot
        // must not be kept.
        for (int shot = 1; shot <= 3; shot++) {
            camera.captureButton.performClick();
            int expected = Math.min(shot, 2);
            await(() -> camera.selectedImages.size() == expected);
        }

        // The thumbnail list is never laid out, so a holder for position 0 is created and bound by
        // hand to get a clickable view. Tapping it drops that photo and leaves 1.
        RecyclerView.ViewHolder thumbnail = camera.thumbnailAdapter.createViewHolder(camera.thumbnailList, 0);
        camera.thumbnailAdapter.bindViewHolder((BurstCameraActivity.ThumbnailAdapter.ViewHolder) thumbnail, 0);
        thumbnail.itemView.performClick();
        assertEquals(1, camera.selectedImages.size());

        // Confirm must finish with RESULT_IMAGES and the kept paths under EXTRA_IMG_LIST.
        camera.confirmButton.performClick();
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals(BurstCameraActivity.RESULT_IMAGES, shadowOf(camera).getResultCode());
        ArrayList<String> kept = result.getStringArrayListExtra(BurstCameraActivity.EXTRA_IMG_LIST);
        assertEquals(1, kept.size());

        // Feeding that result back to the host lets the module turn the one kept path into the
        // single entry passed to the success callback.
        shadowOf(host).receiveResult(started.intent, BurstCameraActivity.RESULT_IMAGES, result);
        await(() -> urls.get() != null);
        assertEquals(1, urls.get().size());
    }

    /** Taps made before earlier shots are processed still count towards maxCount. */
    @Test
    public void quickTapsTakeNoMoreThanMaxCount() throws Exception {
        // Started without the module, straight from an Intent with EXTRA_MAX_COUNT set to 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BurstCameraActivity.class)
                .putExtra(BurstCameraActivity.EXTRA_MAX_COUNT, 2);
        BurstCameraActivity camera = Robolectric.buildActivity(BurstCameraActivity.class, intent).setup().get();
        camera.previewView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);

        // All three taps happen before any shot is processed, so the limit has to count shots
        // still pending.
        for (int shot = 1; shot <= 3; shot++) {
            camera.captureButton.performClick();
        }
        await(() -> camera.selectedImages.size() >= 2);
        // The extra 300 ms and idle give a late third shot time to land, so a count above 2 would
        // show up here.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, camera.selectedImages.size());
    }

    /** After the page went to the background and came back, the camera takes photos again. */
    @Test
    public void cameraTakesPhotosAgainAfterComingBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BurstCameraActivity.class);
        ActivityController<BurstCameraActivity> controller = Robolectric.buildActivity(BurstCameraActivity.class, intent).setup();
        BurstCameraActivity camera = controller.get();
        camera.previewView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);

        // The full pause, stop, restart and resume cycle runs before the first capture, and one
        // photo must still arrive.
        controller.pause().stop().restart().resume();
        camera.captureButton.performClick();
        await(() -> camera.selectedImages.size() == 1);
    }
}
