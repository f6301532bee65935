/*
 * Runs one voiceprint capture. onStart checks that the controller can record, shows the text to
 * read, clears the collected state and starts a video recording. While the recording flag is set,
 * each detection frame goes to the face helper, which keeps its best-scoring face picture. When
 * the recording finishes, the first result file becomes the video and the second file, if any, the
 * audio. The capture moves on to upload only if a face picture was kept; otherwise it finishes
 * with an error. The status string is reported at each step, and resetDetect clears everything so
 * that onStart can run again.
 */
package com.didi.security.diaudio;

import androidx.annotation.NonNull;

import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.business.DetectController;
import com.didi.safety.onesdk.business.callback.IVideoCallback;
import com.didi.safety.onesdk.business.detect.BaseDetectPresenter;
import com.didi.safety.onesdk.business.detect.DetectStrategy;
import com.didi.safety.onesdk.callback.RecordCallback;
import com.didi.security.diaudio.helper.FaceDetectHelper;
import com.didi.security.diaudio.model.DiAudioGuideResult;
import com.didi.security.diaudio.view.DiAudioDetectView;
import com.didichuxing.alphaonesdk.databean.DetectModel;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;

import java.io.File;

/**
 * The voiceprint detection: once capture starts it records the card's video (with its sound)
 * while the user reads the text aloud, keeps the best face frame seen meanwhile, and when the
 * recording is done hands the audio, video and face to the upload.
 */
public class DiAudioDetectStrategy extends DetectStrategy {

    /** What a recording collected. */
    public static class CaptureData {
        /**
         * Points at the same file as video when the recording returned only one file.
         */
        public File audio;
        public File video;
        public long audioTimestamp;
        public long videoTimestamp;
        /**
         * Filled only when the recording finishes; a capture never reaches upload while this is
         * null.
         */
        public FaceDetectHelper.PicWithScore bestPic;
    }

    private final DiAudioBusinessStrategy businessStrategy;
    private final DiAudioGuideResult guideResult;
    private final DiAudioDetectView detectView;
    private final FaceDetectHelper faceDetectHelper = new FaceDetectHelper();
    /**
     * A new instance is made by each accepted onStart and set to null by resetDetect;
     * onRecordFinish ignores its result while this is null, so a reset during recording drops that
     * result.
     */
    private CaptureData captureData;
    /**
     * Set only once the recorder reports that it has started, not when startRecord is called, so
     * frames that arrive before that are not scored.
     */
    private boolean recording;
    private String status = "";

    public DiAudioDetectStrategy(DiAudioBusinessStrategy businessStrategy, DiAudioGuideResult guideResult,
                                 DiAudioDetectView detectView) {
        this.businessStrategy = businessStrategy;
        this.guideResult = guideResult;
        this.detectView = detectView;
    }

    @Override
    public DetectModel[] getDetectModels() {
        return new DetectModel[]{DetectModel.DiFaceBioModelType};
    }

    @Override
    public boolean needFaceDetect() {
        return true;
    }

    @Override
    public boolean isRecordVideo() {
        return true;
    }

    @Override
    public void onDetectResult(@NonNull DetectResultBean bean, byte[] data, int width, int height) {
        // Frames outside a recording are dropped, so the best picture always comes from the
        // recorded span.
        if (recording) {
            faceDetectHelper.onFrame(bean.diFaceResultBean, data, width, height);
        }
    }

    @Override
    public void onStart() {
        DetectController controller = getController();
        // Nothing starts when a recording is already running, when there is no controller, or when
        // a BaseDetectPresenter reports that it cannot record.
        if (recording || controller == null
                || (controller instanceof BaseDetectPresenter && !((BaseDetectPresenter) controller).isCanRecord())) {
            return;
        }
        // The tip changes only when the guide carries a text to read; otherwise the current tip
        // stays.
        if (guideResult != null && guideResult.guideRecording != null && guideResult.guideRecording.readText != null) {
            controller.updateTip(guideResult.guideRecording.readText, 0);
        }
        updateStatus("face_start");
        // Fresh data and a reset helper, so the best picture from an earlier capture cannot carry
        // over.
        captureData = new CaptureData();
        faceDetectHelper.reset();
        controller.startRecord(new IVideoCallback() {
            @Override
            public void onStartRecord() {
                recording = true;
                long now = System.currentTimeMillis();
                // Both timestamps take the same moment, since the audio comes from the same
                // recording.
                captureData.videoTimestamp = now;
                captureData.audioTimestamp = now;
            }

            @Override
            public void onRecordFinish(RecordCallback.RecordResult recordResult) {
                // Cleared first, so frames that arrive after the end no longer change the best
                // picture.
                recording = false;
                // resetDetect during a recording sets captureData to null, so this late result is
                // discarded.
                if (captureData == null) {
                    return;
                }
                if (recordResult.files.isEmpty()) {
                    finishWithError(OneSdkError.VIDEO_ERROR);
                    return;
                }
                // The first file is the video; its sound is the audio unless a separate audio file came.
                captureData.video = recordResult.files.get(0);
                captureData.audio = recordResult.files.size() > 1 ? recordResult.files.get(1) : captureData.video;
                captureData.bestPic = faceDetectHelper.getBestPic();
                // No face was scored during the whole recording, so it ends with DETECT_FAIL and
                // nothing is uploaded.
                if (captureData.bestPic == null) {
                    finishWithError(OneSdkError.DETECT_FAIL);
                    return;
                }
                updateStatus("face_end");
                // Hands off to the business strategy with the card number that the controller
                // currently holds.
                businessStrategy.startUpload(getController().getCurrentCardNo());
            }
        });
    }

    @Override
    public void onStop() {
        // Only a running recording is stopped, and the collected data is kept for the finish
        // callback.
        if (recording && getController() != null) {
            getController().stopRecord();
        }
    }

    public CaptureData getCaptureData() {
        return captureData;
    }

    /** Clears what was collected, so the next capture records again. */
    public void resetDetect() {
        // Remembered before clearing, because stopRecord is needed only when a recording was
        // running; the flag and data are cleared first, so any finish callback that follows
        // returns early.
        boolean wasRecording = recording;
        recording = false;
        captureData = null;
        faceDetectHelper.reset();
        if (wasRecording && getController() != null) {
            getController().stopRecord();
        }
        updateStatus("reset");
    }

    public void updateStatus(String newStatus) {
        status = newStatus;
        if (getController() != null) {
            // Each change is reported under "voiceprint_status"; without a controller the value is
            // kept but not reported.
            getController().getReporter().reportVideoInfo("voiceprint_status", status);
        }
    }

    public void finishWithError(OneSdkError error) {
        // Finishes with the error and no result data.
        finish(error, null);
    }
}
