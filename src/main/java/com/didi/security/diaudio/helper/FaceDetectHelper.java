package com.didi.security.diaudio.helper;

import com.didichuxing.alphaonesdk.databean.DiFaceResultBean;

/** Keeps the best face frame (a valid face with the highest quality) of a voiceprint recording. */
public class FaceDetectHelper {

    /** A camera frame (NV21) with its quality. */
    public static class PicWithScore {
        public byte[] data;
        public int width;
        public int height;
        public float qualityScore;
    }

    private PicWithScore bestPic;

    /** A frame the engine analysed; face_flag -1 is a good face. */
    public synchronized void onFrame(DiFaceResultBean result, byte[] nv21, int width, int height) {
        if (result == null || result.face_flag != -1) {
            return;
        }
        if (bestPic == null || result.quality_score > bestPic.qualityScore) {
            PicWithScore pic = new PicWithScore();
            pic.data = nv21;
            pic.width = width;
            pic.height = height;
            pic.qualityScore = result.quality_score;
            bestPic = pic;
        }
    }

    public synchronized PicWithScore getBestPic() {
        return bestPic;
    }

    public synchronized void reset() {
        bestPic = null;
    }
}
