/*
 * A headless fragment that is added to an activity to take one photo with the system camera and
 * hand the result back through a callback. launch configures the fragment and adds it. On the
 * first resume, launchCamera creates an output file, exposes it through FileProvider and starts
 * the capture intent. onActivityResult decodes that file, rotates it by its EXIF orientation and
 * reports the path and bitmap, or reports failure. Later resumes remove the fragment. onAttach and
 * onDetach fix the screen orientation while the fragment is attached and undo it afterwards, but
 * only when the activity had no orientation requested.
 */
package com.didi.drn.hummerx.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.didi.drn.hummerx.permission.PermissionUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class PhotoFragment extends Fragment {

    public static final String TAG = "PhotoFragment";

    /**
     * onActivityResult handles a result only when its request code equals this value.
     */
    public static final int REQUEST_CODE_IMAGE_CAPTURE = 169;

    public static final String PARAM_FLASH_MODE = "flashMode";
    public static final String DEFAULT_FLASH_MODE = "0";
    public static final String PARAM_SAVE_TO_CACHE = "saveToCache";
    public static final boolean DEFAULT_SAVE_TO_CACHE = false;

    public static final String EXTRA_FLASH_MODE = "android.intent.extra.FLASH_MODE";
    public static final String EXTRA_LIGHT_MODE = "android.intent.extra.LIGHT_MODE";
    /**
     * launchCamera maps flashMode onto these values and sends the result as EXTRA_LIGHT_MODE.
     */
    public static final int LIGHT_MODE_NONE = 0;
    public static final int LIGHT_MODE_FLASH = 1;
    public static final int LIGHT_MODE_TORCH = 2;

    /**
     * Kept as text and read with Integer.parseInt in launchCamera, so a non-numeric value makes
     * that parse throw; the catch there reports it as a failure.
     */
    public String flashMode = DEFAULT_FLASH_MODE;
    public boolean saveToCache = DEFAULT_SAVE_TO_CACHE;

    public Map<String, Object> params;
    public TakePicCallback callback;
    /**
     * Set just before the camera starts, so the resume that follows the camera's return removes
     * the fragment instead of starting a second capture.
     */
    public boolean captureStarted;
    /**
     * The content URI of the output file; it is given to the camera and decoded again once the
     * result arrives.
     */
    public Uri imageUri;

    /**
     * The absolute path of the same file as imageUri; it is used to read EXIF data and is passed
     * to the success callback.
     */
    public String imagePath;
    public int originalOrientation;
    /**
     * When false, onResume removes the fragment without taking a photo.
     */
    public boolean closeOnResume;

    public PhotoFragment() {
    }

    public interface TakePicCallback {
        void getPicBitmapSuccess(String path, Bitmap bitmap);

        void getPicBitmapFail();
    }

    public static void launch(Activity activity, Map<String, Object> params, TakePicCallback callback) {
        PhotoFragment fragment = new PhotoFragment();
        // A retained instance keeps imageUri and imagePath when the activity is recreated while
        // the camera is in front.
        fragment.setRetainInstance(true);
        fragment.setCloseOnResume(true);
        fragment.setCallback(callback);
        fragment.setParams(params);
        fragment.addToActivity(activity);
    }

    /**
     * Converts the EXIF orientation tag to clockwise degrees: 3 gives 180, 6 gives 90 and 8 gives
     * 270. Every other tag, including the default of 1, gives 0, and so does a file that cannot be
     * read.
     */
    public static int getExifRotation(String path) {
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int tag = exifInterface.getAttributeInt("Orientation", 1);
            switch (tag) {
                case 3:
                    rotation = 180;
                    break;
                case 6:
                    rotation = 90;
                    break;
                case 8:
                    rotation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    public void addToActivity(Activity activity) {
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        // The fragment's own toString() serves as its tag, and allowing state loss stops the
        // commit from throwing after the activity has saved its state.
        transaction.add(this, toString());
        transaction.commitAllowingStateLoss();
    }

    public void removeFromActivity(Activity activity) {
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Decodes in two passes. The first pass reads only the bounds; -1 there means the stream is
     * not a decodable image, and the method returns null. Rotation is read from imagePath, not
     * uri, so the two must point to the same file, as createImageUri sets them.
     */
    public Bitmap decodeRotatedBitmap(Context ctx, Uri uri) throws FileNotFoundException, IOException {
        InputStream stream = ctx.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(stream, null, options);
        // The first decode consumed the stream, so it is closed here and a new one is opened for
        // the full decode.
        stream.close();
        int width = options.outWidth;
        int height = options.outHeight;
        if (width != -1 && height != -1) {
            options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            stream = ctx.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            int exifRotation = getExifRotation(imagePath);
            if (exifRotation > 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(exifRotation);
                // For example, tag 6 gives 90 degrees, and a 4000x3000 bitmap becomes 3000x4000.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            return bitmap;
        } else {
            return null;
        }
    }


    /**
     * Builds files/images/pic_<currentTimeMillis>.jpg and records its path in imagePath. If the
     * folder cannot be created, it returns null and leaves imagePath unchanged.
     */
    public Uri createImageUri(Context context) {
        File imagePath = new File(context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "images/");

        if ((imagePath.exists() || imagePath.mkdirs())) {
            File newFile = new File(imagePath.getPath() + File.separator + "pic_" + System.currentTimeMillis() + ".jpg");
            this.imagePath = newFile.getAbsolutePath();
            // FileProvider throws IllegalArgumentException when no provider with this authority
            // covers the file; launchCamera's catch turns that into a failure callback.
            return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider",
                    newFile);
        }

        return null;
    }

    /**
     * Reports failure straight away when the fragment has no activity, because both the output
     * file and the intent need one.
     */
    public final void launchCamera() {
        Activity activity = getActivity();
        if (activity == null) {
            if (callback != null) {
                callback.getPicBitmapFail();
            }
            return;
        }
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageUri = createImageUri(activity);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            // These flags let the camera app write the photo to the content URI and read it.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The light-mode extra is added only on API 28 and above.
            if (Build.VERSION.SDK_INT >= 28) {
                int flash = Integer.parseInt(flashMode);
                if (flash == LIGHT_MODE_FLASH || flash == LIGHT_MODE_TORCH) {
                    // For example, "2" sends LIGHT_MODE_TORCH and "1" sends LIGHT_MODE_FLASH,
                    // while "0" or any other number sends LIGHT_MODE_NONE.
                    intent.putExtra(EXTRA_LIGHT_MODE, flash == LIGHT_MODE_TORCH ? LIGHT_MODE_TORCH : LIGHT_MODE_FLASH);
                } else {
                    intent.putExtra(EXTRA_LIGHT_MODE, LIGHT_MODE_NONE);
                }
            }

            startActivityForResult(intent, REQUEST_CODE_IMAGE_CAPTURE);

        } catch (Exception e) {
            if (callback != null) {
                callback.getPicBitmapFail();
            }
            new StringBuilder().append("open camera error ").append(e.getMessage());
        }

    }

    public void setCallback(TakePicCallback callback) {
        this.callback = callback;
    }

    /**
     * String values are kept as they are, and Number values are truncated, so 1.7 becomes "1".
     * Values of other types, missing keys and null params all leave the defaults in place.
     */
    public void setParams(Map<String, Object> params) {
        this.params = params;
        if (params != null && params.containsKey(PARAM_FLASH_MODE)) {
            Object flashMode = params.get(PARAM_FLASH_MODE);
            if (flashMode instanceof String) {
                this.flashMode = (String) flashMode;
            } else if (flashMode instanceof Number) {
                this.flashMode = String.valueOf(((Number) flashMode).intValue());
            }
        }
        if (params != null && params.containsKey(PARAM_SAVE_TO_CACHE)) {
            Object saveToCache = params.get(PARAM_SAVE_TO_CACHE);
            if (saveToCache instanceof Boolean) {
                this.saveToCache = (Boolean) saveToCache;
            }
        }
    }

    public void setCloseOnResume(boolean closeOnResume) {
        this.closeOnResume = closeOnResume;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        new StringBuilder().append("onActivityResult ").append(resultCode).append(" mImageUri ").append(imageUri)
                .append(" mCallBack ").append(callback);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGE_CAPTURE) {
            // A cancelled or failed capture reports failure and skips decoding.
            if (resultCode != Activity.RESULT_OK) {
                if (callback != null) {
                    callback.getPicBitmapFail();
                }
                return;
            }
            try {
                // A file that cannot be decoded gives a null bitmap, which is still passed to
                // getPicBitmapSuccess. Exceptions and OutOfMemoryError while decoding go to
                // getPicBitmapFail instead.
                Bitmap bitmap = decodeRotatedBitmap(getActivity(), imageUri);

                new StringBuilder().append("get bitmap ").append(bitmap);

                if (callback != null) {
                    callback.getPicBitmapSuccess(imagePath, bitmap);
                }
            } catch (Exception | OutOfMemoryError e) {
                if (callback != null) {
                    callback.getPicBitmapFail();
                }
                new StringBuilder().append("get pic bitmap error ").append(e.getMessage());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The orientation is recorded so onDetach can tell whether PermissionUtils.fixOrientation
        // was called for this fragment.
        originalOrientation = activity.getRequestedOrientation();
        if (originalOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return;
        }
        PermissionUtils.fixOrientation(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the callback means no result is delivered to it after the fragment is
        // destroyed.
        this.callback = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The orientation is reset only when this fragment found it unspecified on attach, so an
        // orientation the activity chose itself is left alone.
        if (originalOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return;
        }
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public void onResume() {
        new StringBuilder().append("onResume ").append(closeOnResume).append(" ").append(captureStarted);
        super.onResume();
        // A fragment launched with closeOnResume false never takes a photo and removes itself on
        // its first resume.
        if (!closeOnResume) {
            removeFromActivity(getActivity());
            return;
        }
        // This is the resume after the camera returns, when onActivityResult has already run, so
        // the fragment removes itself.
        if (captureStarted) {
            removeFromActivity(getActivity());
            return;
        }
        captureStarted = true;
        launchCamera();
    }

}
