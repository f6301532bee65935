/*
 * Drives the device torch from a dedicated HandlerThread, either steadily on or in a repeating
 * on/off blink. The open and close methods only post work to the handler, so the torch changes
 * they request run on that one thread, in post order. Blinking is a pair of self-rescheduling
 * messages: each one switches the torch and queues the other until stopTorch clears the queue.
 * Torch switching goes through CameraManager, or through a held Camera and its cached Parameters
 * when isUsingCamera is true.
 */
package com.didi.drn.hummerx.flashlight;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

public class FlashLightServiceImpl implements FlashLightService {

	public static final int MSG_TORCH_OFF = 2;
	public static final int MSG_TORCH_ON = 1;
	public static final int TORCH_OFF_DURATION_MS = 1000;
	public static final int TORCH_ON_DURATION_MS = 2000;
	public final Context context;
	public final CameraManager cameraManager;
	/**
	 * Used only on the Camera path: opened by openCamera and cleared by releaseCamera, with its
	 * Parameters cached below for flash-mode changes.
	 */
	public Camera camera;
	public Camera.Parameters cameraParameters;
	public final HandlerThread handlerThread;
	public final Handler handler;
	public static volatile FlashLightServiceImpl instance;

	public FlashLightServiceImpl(Context context) {
		this.context = context.getApplicationContext();
		this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
		this.handlerThread = new HandlerThread("flashLightThread");
		this.handlerThread.start();
		this.handler = new Handler(handlerThread.getLooper()) {
			@Override
			public void handleMessage(@NonNull Message msg) {
				handleFlashMessage(msg);
			}
		};
	}

	@Override
	public boolean open(boolean autoClose, OpenSuccessCallback successCallback, OpenErrorCallback errorCallback) {
		// Success is reported as soon as the start is queued, before the torch has changed.
		handler.post(() -> startTorch(autoClose));
		if (successCallback != null) {
			successCallback.onSuccess();
		}
		return true;
	}

	@Override
	public boolean close() {
		handler.post(() -> stopTorch());
		return true;
	}

	public final void releaseCamera() {
		try {
			cameraParameters = null;
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 闪烁循环：亮 2s 后熄灭，灭 1s 后再点亮
	 */
	public final void handleFlashMessage(Message flashMsg) {
		// With autoClose the torch turns on at 0 ms, off at 2000, on at 3000 and off at 5000,
		// giving a 3000 ms period until stopTorch removes the pending message.
		switch (flashMsg.what) {
			case MSG_TORCH_ON:
				turnOnTorch();
				handler.sendEmptyMessageDelayed(MSG_TORCH_OFF, TORCH_ON_DURATION_MS);
				break;
			case MSG_TORCH_OFF:
				turnOffTorch();
				handler.sendEmptyMessageDelayed(MSG_TORCH_ON, TORCH_OFF_DURATION_MS);
				break;
			default:
				break;
		}
	}

	public final boolean isUsingCamera() {
		return false;
	}

	public final void startTorch(boolean autoClose) {
		// Dropping both pending messages first keeps a repeated open from running two interleaved
		// blink loops.
		handler.removeMessages(MSG_TORCH_ON);
		handler.removeMessages(MSG_TORCH_OFF);
		enableTorch();
		// Without autoClose nothing is queued, so the torch stays on until close.
		if (autoClose) {
			handler.sendEmptyMessageDelayed(MSG_TORCH_OFF, TORCH_ON_DURATION_MS);
		}
	}

	public final void stopTorch() {
		turnOffTorch();
		if (isUsingCamera()) {
			releaseCamera();
		}
		// Removes every queued message and posted runnable, which ends the blink loop; because
		// this runs on the handler thread, no ON message can fire between the turn-off and this
		// clear.
		handler.removeCallbacksAndMessages(null);
	}

	public final void turnOffTorch() {
		try {
			if (!isUsingCamera()) {
				if (cameraManager != null) {
					// Any exception from setTorchMode is printed and swallowed, so callers never
					// see it.
					cameraManager.setTorchMode("0", false);
				}
			} else if (camera != null && cameraParameters != null) {
				cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(cameraParameters);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void turnOnTorch() {
		try {
			if (!isUsingCamera()) {
				if (cameraManager != null) {
					cameraManager.setTorchMode("0", true);
				}
			} else if (camera != null && cameraParameters != null) {
				cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(cameraParameters);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void enableTorch() {
		// On the Camera path the camera is opened first, because turnOnTorch does nothing while
		// camera or cameraParameters is null.
		if (isUsingCamera()) {
			openCamera();
		}
		turnOnTorch();
	}

	public final void openCamera() {
		try {
			if (camera == null) {
				camera = Camera.open();
				// Preview is given a texture target before startPreview, and the parameters are
				// read after the preview has started.
				camera.setPreviewTexture(new SurfaceTexture(0));
				camera.startPreview();
				cameraParameters = camera.getParameters();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void quitHandlerThread() {
		// Quitting the looper discards queued messages, and later posts to the handler do not run.
		handlerThread.quit();
	}
}
