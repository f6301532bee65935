/*
 * Runs a CameraX preview with still capture and collects up to a caller-given number of photos in
 * a horizontal strip. Their file paths are returned as the result. Use cases are bound in onStart
 * and unbound in onStop and onDestroy. Each shot is written to the temp image directory. Files of
 * at most 100 KB are used as they are; larger ones go through compression, and the original is
 * deleted. Either way the final path reaches addCapturedImage through messageHandler on the main
 * looper, which enforces the count limit, refreshes the list and updates the done button.
 */
package com.didi.peizhen.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureConfig;
import androidx.camera.core.Preview;
import androidx.camera.core.PreviewConfig;
import androidx.camera.core.UseCase;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.peizhen.R;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.log.DJLog;
import com.didi.peizhen.base.omega.OmegaHelper;
import com.didi.peizhen.base.utils.FileUtil;
import com.didi.peizhen.base.utils.PageStayTimeUtil;
import com.didi.peizhen.base.utils.ToastUtils;
import com.didi.peizhen.camera.ImageViewItemAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.bert.luban.luban.CompressionPredicate;
import top.bert.luban.luban.Luban;
import top.bert.luban.luban.OnCompressListener;

/**
 * 相机拍摄页面
 */
public class CustomCameraActivity extends AppCompatActivity {
    /**
     * Same value as the literal result code the done button sets.
     */
    public static final int RESULT_PICK_IMAGES = 1002;
    public static final int MSG_IMAGE_READY = 1;
    public static final String TAG = "CustomCameraActivity";
    public static final String EXTRA_MAX_PIC_COUNT = "max_pic_count"; // 支持最大的图片数
    public static final String EXTRA_FLASH_MODE = "flash_mode";
    public TextureView previewView;
    public Preview preview;
    public ImageCapture imageCapture;
    public CameraX.LensFacing lensFacing = CameraX.LensFacing.BACK;
    public int targetRotation = Surface.ROTATION_0;
    @SuppressLint("NewApi")
    public Size targetResolution = new Size(1280, 720);
    @SuppressLint("NewApi")
    public Rational aspectRatio = new Rational(9, 16);

    public RecyclerView recyclerView;
    /**
     * Backing list shared with imageAdapter and changed in place, so each change must be followed
     * by a notify call. The same list is handed back as the result extra.
     */
    public List<String> imagePaths;
    public ImageViewItemAdapter imageAdapter;
    public Button okButton;
    /**
     * Stays 0 when the extra is absent, and then every capture attempt is refused.
     */
    public int maxPicCount = 0;

    /**
     * Capture and compression callbacks send MSG_IMAGE_READY here with a Uri in obj, so list and
     * view changes run on the main looper whatever thread the callback used.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_IMAGE_READY) {
                Uri uri = (Uri) msg.obj;
                addCapturedImage(uri);
            }
        }
    };

    @SuppressLint("RestrictedApi")
    private void bindCameraUseCases() {
        // Clears earlier bindings so repeated onStart calls do not stack use cases.
        CameraX.unbindAll();

        boolean hasLensFacing = false;
        try {
            hasLensFacing = CameraX.hasCameraWithLensFacing(lensFacing);
        } catch (Exception e) {
            DJLog.error(TAG, "查询当前使用的设备摄像头出现异常：" + e.getMessage());
        }
        // A failed query leaves hasLensFacing false, so an exception also closes the page.
        if (!hasLensFacing) {
            finish();
            return;
        }

        String cameraId = null;
        try {
            cameraId = CameraX.getCameraFactory().cameraIdForLensFacing(lensFacing);
        } catch (CameraInfoUnavailableException e) {
            e.printStackTrace();
        }
        // An empty id, including a null left by the caught exception, finishes the activity,
        // because the resolution step below needs a camera id.
        if (TextUtils.isEmpty(cameraId)) {
            finish();
            return;
        }

        PreviewConfig config = new PreviewConfig.Builder()
                .setLensFacing(lensFacing)
                .build();
        preview = new Preview(config);
        ImageCaptureConfig imageCapConfig = new ImageCaptureConfig.Builder()
                .setTargetResolution(targetResolution)
                .setLensFacing(lensFacing)
                .setTargetRotation(targetRotation).build();
        imageCapture = new ImageCapture(imageCapConfig);

        preview.setOnPreviewOutputUpdateListener(new Preview.OnPreviewOutputUpdateListener() {
            @Override
            @SuppressLint("NewApi")
            public void onUpdated(Preview.PreviewOutput output) {
                // Removing and re-adding the TextureView at index 0 reattaches it before it takes
                // the new SurfaceTexture. It also keeps the view first in draw order, under its
                // siblings.
                ViewGroup parent = (ViewGroup) previewView.getParent();
                parent.removeView(previewView);
                parent.addView(previewView, 0);

                previewView.setSurfaceTexture(output.getSurfaceTexture());
            }
        });
        List<UseCase> useCases = new ArrayList<>();
        useCases.add(preview);
        useCases.add(imageCapture);
        // Asks for resolutions for both use cases together on this camera. Each one is pushed into
        // its use case, keyed by camera id, before binding.
        Map<UseCase, Size> resolutions = CameraX.getSurfaceManager().getSuggestedResolutions(cameraId, null, useCases);
        for (Map.Entry<UseCase, Size> entry : resolutions.entrySet()) {
            UseCase useCase = entry.getKey();
            Size resolution = entry.getValue();
            Map<String, Size> resolutionMap = new HashMap<>();
            resolutionMap.put(cameraId, resolution);
            useCase.updateSuggestedResolution(resolutionMap);
        }

        CameraX.bindToLifecycle(this, preview, imageCapture);

    }

    // 判断文件大小（KB）是否不超过 sizeLimit
    public static boolean isFileSizeWithinLimit(Long size, int sizeLimit) {
        // Converts bytes to KB. For example, 102400 bytes gives 100.0 and passes a limit of 100,
        // while 153600 gives 150.0 and fails. A null size throws on unboxing.
        Double bytes = size / 1024.0;
        return bytes <= sizeLimit;
    }

    /**
     * A missing file is ignored, the result of delete is not checked, and exceptions are only
     * logged.
     */
    private void deleteImageFile(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            CoreLog.error2(TAG, "delete Image File exception " + e.toString());
        }

    }

    public final void addCapturedImage(Uri uri) {
        // Checked again because captures already under way can finish after the limit is reached.
        // The extra file is deleted instead of listed.
        if (imagePaths.size() >= maxPicCount) {
            CoreLog.debug2(TAG, "The maximum number of images has been reached，delete it");
            deleteImageFile(uri.getPath());
            return;
        }
        imagePaths.add(uri.getPath());
        imageAdapter.notifyDataSetChanged();
        // The scroll is posted 100 ms later rather than run at once, after the adapter change.
        recyclerView.postDelayed(this::scrollToLatestImage, 100);
        updateDoneButton();
    }

    public final void compressPhoto(final Uri uri) {
        String imageDir = FileUtil.getTempImageDir();
        // Passes the capture path and temp image directory into the compression chain. The
        // predicate rejects empty paths and .gif names in any letter case.
        Luban.q(this)
                .s(uri.getPath())
                .o(100)
                .D(imageDir)
                .l(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path)
                                && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .w(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void a(File file) {
                        // A missing or empty output file is logged and dropped. The original
                        // capture is not deleted on this path, and nothing is added to the list.
                        if (file == null || !file.exists() || file.length() <= 0) {
                            CoreLog.error2(TAG, "Luban compress error ");
                            return;
                        }
                        String compressPhotoPath = file.getAbsolutePath();
                        CoreLog.debug2(TAG, "Luban compress path = " + compressPhotoPath);
                        deleteImageFile(uri.getPath()); // 删除原图片
                        // The compressed path goes through the handler, so it joins the list on
                        // the main thread just like a small capture.
                        Message message = new Message();
                        message.what = MSG_IMAGE_READY;
                        message.obj = Uri.parse(compressPhotoPath);
                        messageHandler.sendMessage(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the original is deleted and nothing is listed, so that photo
                        // is lost. An error event is also tracked.
                        CoreLog.error2(TAG, "CustomCameraActivity compressPhoto onError " + e.toString());
                        deleteImageFile(uri.getPath()); // 删除原图片
                        OmegaHelper.trackEventWithAttrs(OmegaHelper.EVENT_CAMERA_COMPRESS_IMAGE_ERROR, null); // 埋点
                    }
                })
                .p();
    }

    public final void readMaxPicCount() {
        Intent intent = getIntent();
        maxPicCount = intent.getIntExtra(EXTRA_MAX_PIC_COUNT, 0);

    }

    public final void scrollToLatestImage() {
        // Needs at least one item; it is only posted after an add.
        recyclerView.smoothScrollToPosition(imagePaths.size() - 1);
    }

    public final void updateDoneButton() {
        // INVISIBLE rather than GONE keeps the button's layout space. The label shows the count,
        // e.g. 完成(3) for three photos.
        if (imagePaths.size() == 0) {
            okButton.setVisibility(View.INVISIBLE);
        } else {
            if (okButton.getVisibility() != View.VISIBLE) {
                okButton.setVisibility(View.VISIBLE);
            }
        }
        okButton.setText("完成(" + imagePaths.size() + ")");
    }

    public void closePage(View view) {
        finish();
    }

    public final void initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        imagePaths = new ArrayList<>();
        imageAdapter = new ImageViewItemAdapter(this, imagePaths, new ImageViewItemAdapter.DeleteListener() {

            @Override
            public void onItemDelete(String imagePath, int position) {
                // Empty paths are ignored. Otherwise the entry at the given position is removed,
                // the adapter refreshed and the file deleted, so the position must still match the
                // list index.
                if (!TextUtils.isEmpty(imagePath)) {
                    imagePaths.remove(position);
                    imageAdapter.notifyDataSetChanged();
                    deleteImageFile(imagePath);
                    updateDoneButton();
                }
            }
        });

        recyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_camera_layout);
        // Must run before any capture so that maxPicCount holds the caller's limit.
        readMaxPicCount();
        previewView = findViewById(R.id.previewView);
        // Creates imagePaths, which takePhoto, addCapturedImage and updateDoneButton need to be
        // non-null.
        initRecyclerView();
        okButton = findViewById(R.id.button_ok);
        okButton.setVisibility(View.INVISIBLE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The live list is stored as a Serializable under imgList, and callers read the
                // paths back by that key.
                bundle.putSerializable("imgList", (Serializable) imagePaths);
                intent.putExtras(bundle);
                // 1002 equals RESULT_PICK_IMAGES.
                setResult(1002, intent);
                finish();
            }
        });
        PageStayTimeUtil.recordTopPage(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases camera bindings and reports the stay time, pairing with recordTopPage in
        // onCreate.
        CameraX.unbindAll();
        PageStayTimeUtil.reportPageStayTime(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding here and unbinding in onStop ties camera use to visibility. A missing camera
        // finishes the page from inside bindCameraUseCases.
        bindCameraUseCases();
    }

    @Override
    public void onStop() {
        super.onStop();
        CameraX.unbindAll();
    }

    public void takePhoto(View view) {
        // imageCapture stays null until a bind gets past the camera checks.
        if (imageCapture == null) {
            return;
        }
        // Early limit check. Captures already running can still go over it, and addCapturedImage
        // catches those.
        if (imagePaths.size() >= maxPicCount) {
            ToastUtils.showResCentered(this, R.string.camera_max_tips, true);
            return;
        }

        File dir = new File(FileUtil.getTempImageDir()); //图片存的位置
        if (!dir.exists()) {
            // mkdir creates only the last level, so the parent directory must already exist.
            dir.mkdir();
        }
        // Names follow custom_camera_img_<millis>.jpeg, so two shots in the same millisecond would
        // share one file.
        String fileName = "custom_camera_img_" + System.currentTimeMillis() + ".jpeg";
        String filePath = dir.getPath() + '/' + fileName;
        File photoFile = new File(filePath);

        imageCapture.takePicture(photoFile, new ImageCapture.OnImageSavedListener() {
            @Override
            public void onError(@NonNull ImageCapture.UseCaseError useCaseError, @NonNull String message, @Nullable Throwable cause) {
                // A failed capture is only logged; the list and button stay unchanged.
                CoreLog.error2(TAG, new StringBuilder().append("onError: ").append(message).append(useCaseError.name())
                        .append(cause != null ? " " + cause.toString() : "").toString());
            }

            @Override
            public void onImageSaved(@NonNull File file) {
                new StringBuilder().append("onImageSaved: ").append(file.getAbsolutePath());
                // 100 KB threshold: smaller files go straight to the handler, and larger ones are
                // compressed first.
                if (isFileSizeWithinLimit(file.length(), 100)) {
                    Message message = new Message();
                    message.what = MSG_IMAGE_READY;
                    message.obj = Uri.parse(file.getAbsolutePath());
                    messageHandler.sendMessage(message);
                } else {
                    compressPhoto(Uri.parse(file.getAbsolutePath()));
                }
            }
        });
    }
}
