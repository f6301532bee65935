/*
 * Runs a full-screen burst camera that binds a CameraX preview and still capture to the activity
 * and saves each shot as a JPEG in a burst folder under the cache directory. A background thread
 * rotates each saved shot upright, and the shot is then added to a horizontal thumbnail strip. The
 * selectedImages list is shared with ThumbnailAdapter, so each change to it is followed by
 * notifyDataSetChanged and updateConfirmButton. Tapping a thumbnail deletes both the list entry
 * and the file. The camera is bound once the TextureView surface exists, unbound in onStop and
 * onDestroy, and bound again in onRestart.
 */
package com.didi.drn.hummerx.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureConfig;
import androidx.camera.core.Preview;
import androidx.camera.core.PreviewConfig;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.drn.hummerx.all.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 连拍相机页
 * - 仅拍照
 * - 缩略图列表, 点击缩略图可删除
 */
public class BurstCameraActivity extends AppCompatActivity {

    public static final String LOG_TAG = "BurstCamera";

    /**
     * Intent extra keys read in onCreate; EXTRA_IMG_LIST is the key under which finishWithResult
     * returns the path list.
     */
    public static final String EXTRA_MAX_COUNT = "maxCount";
    public static final String EXTRA_FLASH_MODE = "flashMode";
    public static final String EXTRA_IMG_LIST = "imgList";

    /**
     * Passed to setResult only when at least one image is returned; closing, or confirming with no
     * images, leaves the default result.
     */
    public static final int RESULT_IMAGES = 1003;

    public TextureView previewView;
    public View captureButton;
    public RecyclerView thumbnailList;
    public ThumbnailAdapter thumbnailAdapter;
    public ImageCapture imageCapture;
    public Button confirmButton;

    public int maxCount;
    /**
     * Absolute paths of finished shots in capture order; the adapter holds this same list
     * instance, so changes to it must be paired with notifyDataSetChanged.
     */
    public final List<String> selectedImages = new ArrayList<>();
    public File burstDir;
    public CameraX.LensFacing lensFacing = CameraX.LensFacing.BACK;
    /**
     * Requested resolution for the still capture use case only; the preview config sets none.
     */
    public Size targetResolution = new Size(1280, 720);
    public int flashMode;
    /** Captures started but not yet added to selectedImages. Change it only on the UI thread. */
    private int pendingCaptures;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout inflation is guarded so that a failure ends the activity with a toast, and the
        // early return keeps initViews from looking up views that were never created.
        try {
            setContentView(R.layout.activity_burst_camera);

        } catch (Exception e) {
            Log.e(LOG_TAG, "setContentView failed: " + e.getMessage());
            Toast.makeText(this, "相机启动失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Defaults to 3 shots when the caller omits the extra; a value of 0 or less blocks every
        // capture, because 0 + 0 >= 0 already meets the limit check in takePicture.
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 3);
        String flashStr = getIntent().getStringExtra(EXTRA_FLASH_MODE);
        flashMode = parseFlashMode(flashStr);

        burstDir = new File(getCacheDir(), "burst");
        if (!burstDir.exists()) {
            burstDir.mkdirs();
        }

        initViews();
    }

    /**
     * Maps the string extra to an int: "1" gives 1, "2" gives 2, and null or any other string
     * gives 0.
     */
    public static int parseFlashMode(String flash) {
        if ("1".equals(flash)) return 1;
        if ("2".equals(flash)) return 2;
        return 0;
    }

    private void initViews() {
        previewView = findViewById(R.id.preview_view);
        thumbnailList = findViewById(R.id.thumbnail_list);
        captureButton = findViewById(R.id.btn_capture);
        confirmButton = findViewById(R.id.btn_confirm);

        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);

        thumbnailList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives selectedImages itself rather than a copy, plus removeImage as its
        // delete callback.
        thumbnailAdapter = new ThumbnailAdapter(this, selectedImages, this::removeImage);
        thumbnailList.setAdapter(thumbnailAdapter);

        captureButton.setOnClickListener(this::onCaptureClick);
        confirmButton.setOnClickListener(this::onConfirmClick);

        // Binding needs the TextureView surface; if it is not ready yet, binding waits for
        // onSurfaceTextureAvailable.
        if (previewView.isAvailable()) {
            bindCamera();
        } else {
            previewView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    bindCamera();
                }
                @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}
                // Returning true lets the TextureView release the surface texture itself.
                @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) { return true; }
                @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
            });
        }
    }

    @SuppressLint("RestrictedApi")
    public final void bindCamera() {
        // Unbinding first lets bindCamera run again from onRestart without the use cases being
        // bound twice.
        CameraX.unbindAll();

        PreviewConfig previewConfig = new PreviewConfig.Builder()
                .setLensFacing(lensFacing)
                .build();
        Preview preview = new Preview(previewConfig);
        // 让 Preview 输出 SurfaceTexture 直接送给 TextureView
        preview.setOnPreviewOutputUpdateListener(this::showPreview);

        // Target rotation is read from the display when binding, so it stays fixed until the next
        // bind.
        ImageCaptureConfig captureConfig = new ImageCaptureConfig.Builder()
                .setTargetResolution(targetResolution)
                .setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
                .setLensFacing(lensFacing)
                .build();
        // Replaced on each bind; takePicture always uses the instance built last.
        imageCapture = new ImageCapture(captureConfig);

        // flashMode 字段当前未用于拍摄配置

        CameraX.bindToLifecycle(this, preview, imageCapture);
    }

    public final void showPreview(Preview.PreviewOutput output) {
        previewView.setSurfaceTexture(output.getSurfaceTexture());
    }

    public final void onCloseClick(View v) {
        finish();
    }

    /**
     * Removes the path from the list and deletes its file, then refreshes the strip and the
     * confirm button; the file is deleted even if the path was not in the list.
     */
    public final void removeImage(String path) {
        selectedImages.remove(path);
        deleteImageFile(path);
        thumbnailAdapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    public final void onCaptureClick(View v) {
        takePicture();
    }

    public final void onConfirmClick(View v) {
        finishWithResult();
    }

    @SuppressLint("RestrictedApi")
    public final void takePicture() {
        // Does nothing until bindCamera has created the capture use case.
        if (imageCapture == null) return;
        // The limit counts paths already in selectedImages plus captures still in progress. A
        // capture is added there only after its orientation pass finishes.
        if (selectedImages.size() + pendingCaptures >= maxCount) {
            Toast.makeText(this, "已达到最大拍摄数量 " + maxCount, Toast.LENGTH_SHORT).show();
            return;
        }

        File photoFile = new File(burstDir, "burst_" + System.currentTimeMillis() + ".jpg");
        // Counted before the asynchronous capture starts, so quick repeated taps cannot pass
        // maxCount: with maxCount 3, one saved image and two in flight give 1 + 2 >= 3 and block a
        // fourth tap. Success and error each decrement it once on the UI thread.
        pendingCaptures++;
        imageCapture.takePicture(photoFile, new ImageCapture.OnImageSavedListener() {
            @Override
            public void onImageSaved(@NonNull File file) {
                Log.d(LOG_TAG, "captured: " + file.getAbsolutePath() + ", size=" + (file.length() / 1024) + "KB");
                // 后台旋正已保存图片 (按 EXIF 写回矫正后的位图), 完成后再追加到缩略图
                final String originPath = file.getAbsolutePath();
                // Decoding, rotating and re-encoding the full image runs on a new thread, not in
                // the capture callback.
                new Thread("orient-fix") {
                    @Override public void run() {
                        final String fixedPath = correctOrientation(originPath);
                        // The list, the adapter and pendingCaptures are changed only inside this
                        // UI-thread block.
                        runOnUiThread(() -> {
                            pendingCaptures--;
                            selectedImages.add(fixedPath);
                            thumbnailAdapter.notifyDataSetChanged();
                            // 自动滚到最新缩略图
                            thumbnailList.postDelayed(() -> thumbnailList.smoothScrollToPosition(selectedImages.size() - 1), 100);
                            updateConfirmButton();
                        });
                    }
                }.start();
            }

            @Override
            public void onError(@NonNull ImageCapture.UseCaseError error, @NonNull String message, @Nullable Throwable cause) {
                Log.e(LOG_TAG, "capture failed: " + message);
                // A failed capture frees its slot in the limit and adds nothing to the list.
                runOnUiThread(() -> pendingCaptures--);
            }
        });
    }

    /**
     * 读 EXIF Orientation, 用 Matrix 旋正 bitmap 像素后覆盖写回原路径, 并把 EXIF Orientation 置为 1.
     *
     * @return 图片路径, 与原路径相同 (in-place 覆盖)
     */
    @NonNull
    public static String correctOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL, which falls to the default branch.
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            int rotation;
            // Only the three pure rotations are handled; normal, undefined and mirrored values
            // return the path without touching the file.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    return path;
            }
            Log.d(LOG_TAG, "correctOrientation: rotate=" + rotation + " for " + path);

            // 解码 bitmap
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // A file that cannot be decoded is left as it is.
            if (bitmap == null) return path;

            // Matrix 旋转
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // For 90 and 270 degrees width and height swap, so a 1280x720 image becomes 720x1280;
            // filter true smooths the result.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated == null) {
                bitmap.recycle();
                return path;
            }

            // 先写临时文件, 成功后再替换原路径, 质量 100 避免二次压缩
            File tmp = new File(path + ".tmp");
            // The encoded image goes to path plus ".tmp" and replaces the original only after the
            // encode and rename both succeed, so a failed encode never leaves a partial file at
            // path.
            boolean saved = false;
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                saved = rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                saved = false;
                Log.e(LOG_TAG, "correctOrientation: save failed " + e.getMessage());
            }
            // createBitmap can hand back the source object itself, so the source is recycled only
            // when it is a different object from rotated.
            if (bitmap != rotated) {
                bitmap.recycle();
            }
            rotated.recycle();
            // On an encode or rename failure the temporary file is removed and the original file
            // stays unchanged.
            if (!saved || !tmp.renameTo(new File(path))) {
                tmp.delete();
                return path;
            }

            // 写回 EXIF Orientation=1 (不再需要旋转), 但保留其他 EXIF 数据
            ExifInterface newExif = new ExifInterface(path);
            newExif.setAttribute(ExifInterface.TAG_ORIENTATION,
                    String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            newExif.saveAttributes();
            Log.d(LOG_TAG, "correctOrientation: done, size=" + (new File(path).length() / 1024) + "KB");
            return path;
        } catch (Exception e) {
            Log.w(LOG_TAG, "correctOrientation failed: " + e.getMessage());
        }
        return path;
    }

    /**
     * Hidden when empty; otherwise the label shows the count, e.g. 完成(2) for two images.
     */
    public final void updateConfirmButton() {
        if (selectedImages.isEmpty()) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText("完成(" + selectedImages.size() + ")");
        }
    }

    /**
     * With no images the activity closes without calling setResult; otherwise a copy of the list
     * is returned, so later changes to selectedImages do not affect it.
     */
    public final void finishWithResult() {
        if (selectedImages.isEmpty()) {
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(EXTRA_IMG_LIST, new ArrayList<>(selectedImages));
        setResult(RESULT_IMAGES, intent);
        finish();
    }

    public static void deleteImageFile(String path) {
        if (path == null) return;
        File f = new File(path);
        if (f.exists()) f.delete();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onDestroy() {
        super.onDestroy();
        CameraX.unbindAll();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onStop() {
        super.onStop();
        // The camera is released as soon as the activity is no longer visible. onRestart binds
        // again, and onDestroy unbinds again.
        CameraX.unbindAll();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Binds again only if the preview surface is still available after the stop.
        if (previewView != null && previewView.isAvailable()) {
            bindCamera();
        }
    }

    /** 缩略图列表适配器 */
    public static class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {

        /**
         * Called when a thumbnail is tapped; the activity passes removeImage.
         */
        public interface OnDeleteListener {
            void onDelete(String path);
        }

        public final Context context;
        /**
         * The activity's own list; the adapter only reads it.
         */
        public final List<String> images;
        public final OnDeleteListener deleteListener;

        public ThumbnailAdapter(Context context, List<String> images, OnDeleteListener deleteListener) {
            this.context = context;
            this.images = images;
            this.deleteListener = deleteListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(context);
            // A square of 56 dp converted to pixels, e.g. 168 px at density 3.0.
            int size = (int) (56 * context.getResources().getDisplayMetrics().density);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Padding is 4 raw pixels, not dp.
            imageView.setPadding(4, 4, 4, 4);
            return new ViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String path = images.get(position);
            // 缩略图: 直接 decode 文件
            holder.imageView.setImageBitmap(BitmapFactory.decodeFile(path));
            // The click captures the path rather than the position, so the tapped image is the one
            // removed even after earlier items shift.
            holder.imageView.setOnClickListener(v -> {
                if (deleteListener != null) {
                    deleteListener.onDelete(path);
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;

            public ViewHolder(@NonNull ImageView itemView) {
                super(itemView);
                this.imageView = itemView;
            }
        }
    }
}
