/*
 * A headless Fragment that runs one camera capture. start() builds it with options and a callback
 * and adds it to the activity. The first onResume fires ACTION_IMAGE_CAPTURE at a FileProvider Uri
 * under files/images. onActivityResult then decodes the saved photo, rotates it by its EXIF tag
 * and hands the path and bitmap to the callback. The resume after that removes the fragment. While
 * attached, it may fix the activity's orientation if none was requested, and onDetach undoes that.
 * quality, maxSize and saveToAlbum are parsed from options into public fields, but decoding here
 * does not use them.
 */
package com.didi.drn.hummerx.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.didi.drn.hummerx.permission.PermissionUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class CameraFragment extends Fragment {
    public static final String TAG = "CameraFragment";
    /**
     * Lets onActivityResult tell this capture's result apart from other requests.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 168;

    public TakePicCallback callback;
    /**
     * Both imageUri and imagePath are set by createImageUri for the same file. Pixels are read
     * through the Uri, while the EXIF rotation is read through the path.
     */
    public Uri imageUri;
    public String imagePath;
    public Map<String, Object> options;
    /**
     * When this is false, onResume removes the fragment without launching the camera. start()
     * always sets it to true.
     */
    public boolean keepAlive;
    /**
     * Set on the resume that launches the camera. The resume that follows the camera app's return
     * then detaches the fragment instead of launching a second capture.
     */
    public boolean launched;
    /**
     * Holds the orientation the activity requested before attach. onDetach reverts only if this
     * was UNSPECIFIED.
     */
    public int originalOrientation;

    public float quality = 1.0f;
    public double maxSize = -1;
    public boolean saveToAlbum = false;

    public static final String KEY_QUALITY = "quality";
    public static final float DEFAULT_QUALITY = 1.0f;
    public static final String KEY_MAX_SIZE = "maxSize";
    public static final double DEFAULT_MAX_SIZE = -1;
    public static final String KEY_SAVE_TO_ALBUM = "saveToAlbum";
    public static final boolean DEFAULT_SAVE_TO_ALBUM = false;

    public interface TakePicCallback {
        void getPicBitmapSuccess(String path, Bitmap bitmap);
        void getPicBitmapFail();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only an activity with no requested orientation gets fixed. An explicit orientation is
        // left alone, which matches the check in onDetach.
        originalOrientation = activity.getRequestedOrientation();
        if (originalOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return;
        }
        PermissionUtils.fixOrientation(activity);
    }

    public static void start(Activity activity, Map<String, Object> options, TakePicCallback callback) {
        CameraFragment fragment = new CameraFragment();
        // Retaining the instance keeps imageUri, imagePath and callback across a configuration
        // change while the camera app is in front.
        fragment.setRetainInstance(true);
        fragment.setKeepAlive(true);
        fragment.setCallback(callback);
        fragment.setOptions(options);
        fragment.attach(activity);
    }

    /**
     * Returns 90, 180 or 270 only for those three EXIF tags. A normal, flipped or unknown tag
     * gives 0, and so does an unreadable file, since the IOException is caught.
     */
    public static int getPicRotate(String path) {
        int digree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:   // 数值是6
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:  // 数值是3
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:  // 数值是 8
                    digree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return digree;
    }

    public void attach(Activity activity) {
        // Using toString() as the tag gives each instance its own tag. commitAllowingStateLoss
        // lets the add or remove go through even after the activity has saved its state.
        activity.getFragmentManager().beginTransaction().add(this, toString())
                .commitAllowingStateLoss();
    }

    public void detach(Activity activity) {
        activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /**
     * Decodes in two passes. The first reads only the bounds to check that the stream is a
     * decodable image. The second decodes the full image. The stream is reopened because the first
     * pass consumed it.
     */
    public Bitmap decodeBitmap(Context ctx, Uri uri) throws FileNotFoundException, IOException {
        InputStream input = ctx.getContentResolver().openInputStream(uri);
        BitmapFactory.Options optionsTemp = new BitmapFactory.Options();
        optionsTemp.inJustDecodeBounds = true;
        optionsTemp.inDither = true;
        optionsTemp.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(input, null, optionsTemp);
        input.close();

        int originalWidth = optionsTemp.outWidth;
        int originalHeight = optionsTemp.outHeight;

        // A width or height of -1 means the bounds pass could not parse the image. The null
        // returned then reaches the callback as a success with a null bitmap.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;

        optionsTemp = new BitmapFactory.Options();
        // A sample size of 1 keeps full resolution, so memory grows with the photo. RGB_565 uses 2
        // bytes per pixel, so a 4000x3000 photo takes about 24 MB.
        optionsTemp.inSampleSize = 1;
        optionsTemp.inDither = true;
        optionsTemp.inPreferredConfig = Bitmap.Config.RGB_565;

        input = ctx.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, optionsTemp);
        input.close();

        // The rotation comes from imagePath, so it must name the same file that imageUri points
        // to.
        int digree = getPicRotate(imagePath);
        if (digree > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(digree);
            // The pixels are rotated with a filtered matrix: a 4000x3000 photo tagged 90 becomes
            // 3000x4000.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return bitmap;
    }

    /**
     * Builds files/images/pic_<millis>.jpg and returns null if the directory cannot be made.
     * getUriForFile throws unless a provider is registered under the package name plus
     * .fileProvider and its paths cover this directory. launchCamera catches that and reports it
     * as a failure.
     */
    public Uri createImageUri(Context context) {
        String dir = context.getApplicationContext().getFilesDir().getAbsolutePath()
                + File.separator + "images/";
        File file = new File(dir);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }
        file = new File(file.getPath() + File.separator + "pic_" + System.currentTimeMillis() + ".jpg");
        // Side effect: imagePath is stored here and read later by decodeBitmap and
        // onActivityResult.
        imagePath = file.getAbsolutePath();
        return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()
                        + ".fileProvider",
                file);
    }

    /**
     * Any failure to start the capture, such as having no activity or no app for the intent, goes
     * to getPicBitmapFail. The read and write grant flags let the camera app write into this app's
     * FileProvider Uri.
     */
    public final void launchCamera() {
        Activity currentActivity = getActivity();
        if (currentActivity == null) {
            if (callback != null) callback.getPicBitmapFail();
            return;
        }
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageUri = createImageUri(currentActivity);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        } catch (Exception e) {
            if (callback != null) {
                callback.getPicBitmapFail();
            }
            new StringBuilder()
                    .append("open camera error ")
                    .append(e.getMessage());
        }
    }

    public void setCallback(TakePicCallback callBack) {
        this.callback = callBack;
    }

    /**
     * A value replaces its default only when it has the right type. For example, a quality of
     * Integer 80 becomes 80.0f with no range check, while a String is ignored. A null map keeps
     * every default.
     */
    public void setOptions(Map<String, Object> opts) {
        this.options = opts;
        if (opts != null && opts.containsKey(KEY_QUALITY)) {
            Object qualityValue = opts.get(KEY_QUALITY);
            if (qualityValue instanceof Number) {
                quality = ((Number) qualityValue).floatValue();
            }
        }
        if (opts != null && opts.containsKey(KEY_MAX_SIZE)) {
            Object maxSizeValue = opts.get(KEY_MAX_SIZE);
            if (maxSizeValue instanceof Number) {
                maxSize = ((Number) maxSizeValue).doubleValue();
            }
        }
        if (opts != null && opts.containsKey(KEY_SAVE_TO_ALBUM)) {
            Object saveToAlbumValue = opts.get(KEY_SAVE_TO_ALBUM);
            if (saveToAlbumValue instanceof Boolean) {
                saveToAlbum = (Boolean) saveToAlbumValue;
            }
        }
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        new StringBuilder()
                .append("onActivityResult ").append(resultCode)
                .append(" mImageUri ").append(imageUri)
                .append(" mCallBack ").append(callback);

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            // A cancelled or failed capture reports failure. A success decodes through
            // getActivity() and passes the bitmap on even when it is null.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Bitmap bitmap = decodeBitmap(getActivity(), imageUri);
                    new StringBuilder()
                            .append("get bitmap ").append(bitmap);
                    if (callback != null) {
                        callback.getPicBitmapSuccess(imagePath, bitmap);
                    }
                } catch (Exception | OutOfMemoryError e) {
                    if (callback != null) {
                        callback.getPicBitmapFail();
                    }
                    new StringBuilder()
                            .append("get pic bitmap error ").append(e.getMessage());
                }
            } else {
                if (callback != null) {
                    callback.getPicBitmapFail();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the callback stops the destroyed fragment from holding the caller's objects.
        callback = null;
    }

    @Override
    public void onResume() {
        new StringBuilder()
                .append("onResume ")
                .append(keepAlive)
                .append(" ")
                .append(launched);
        super.onResume();
        // onActivityResult arrives before onResume, so by the time the launched branch detaches,
        // the result has already been delivered.
        if (!keepAlive) {
            detach(getActivity());
            return;
        }
        if (launched) {
            detach(getActivity());
            return;
        }
        launched = true;
        launchCamera();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Reverts only when the activity started out unspecified and is now fixed. An orientation
        // the activity chose for itself is kept.
        if (originalOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
