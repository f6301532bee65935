/*
 * Feeds DetectHelper hand-made frame results and records the listener callbacks it makes, to check
 * how compare and liveness-compare modes react to face flags and quality scores. Each test
 * initialises AccessSecurity and builds a DiFaceDetectStrategy. Its controller is a reflection
 * proxy that answers getBuryPoint and returns null for every other method. The listener proxy
 * appends each callback name to a list. frame sets only the face flag and quality score, and each
 * frame's byte array holds a marker, so the picture the helper keeps can be identified.
 */
package com.didi.security.diface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DetectController;
import com.didi.security.diface.bioassay.DetectHelper;
import com.didi.security.diface.bioassay.DiFaceBusinessStrategy;
import com.didi.security.diface.bioassay.DiFaceDetectStrategy;
import com.didi.security.diface.bioassay.DiFaceDetectView;
import com.didi.security.diface.bioassay.DiFaceGuideResponseResult;
import com.didi.security.diface.utils.ConUtil;
import com.didi.security.onesdk.AccessSecurity;
import com.didichuxing.alphaonesdk.databean.DiFaceResultBean;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The compare mode of the face detection state machine, fed with the engine's frame results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetectHelperTest {

    private static DiFaceResultBean frame(int faceFlag, float quality) {
        DiFaceResultBean bean = new DiFaceResultBean();
        bean.face_flag = faceFlag;
        bean.quality_score = quality;
        return bean;
    }

    @Test
    public void compareModeEndsOnceEnoughGoodFacesWereSeenAndKeepsTheBestOne() {
        AccessSecurity.initSdk(RuntimeEnvironment.getApplication());
        OneSdkParam param = new OneSdkParam.ParamBuilder().bizType(BIZ_TYPE.TYPE_FACE).bizCode(1).oneId("one").build();
        DiFaceGuideResponseResult guide = new DiFaceGuideResponseResult();
        DiFaceDetectStrategy strategy = new DiFaceDetectStrategy(new DiFaceBusinessStrategy(param), guide, new DiFaceDetectView());
        // getBuryPoint returns a fresh BuryPoint each time; every other controller method returns
        // null.
        strategy.setController((DetectController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DetectController.class},
                (proxy, method, args) -> method.getName().equals("getBuryPoint") ? new BuryPoint(new BuryPoint.BusinessParam()) : null));
        List<String> events = new ArrayList<>();
        DetectHelper.IBioassayListener listener = (DetectHelper.IBioassayListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{DetectHelper.IBioassayListener.class},
                (proxy, method, args) -> {
                    // onFaceStatus calls are recorded with their first argument appended, e.g.
                    // onFaceStatus4, so the reported status can be checked.
                    events.add(method.getName() + (method.getName().equals("onFaceStatus") ? args[0] : ""));
                    return null;
                });
        // Frame count 6, sample count 3, satisfy ratio 3, scale 1 and quality threshold 1 are the
        // settings under which the four frames below are judged.
        DetectHelper helper = new DetectHelper.Builder(strategy).withMode(ConUtil.BIO_MODE_COMPARE)
                .withFrameCount(6).withSampleCount(3).withSatisfyRatio(3).withScaleValue(1).withQualityThreshold(1)
                .withListener(listener).build();

        // Face flag 4 with score 0 is expected to show up as onFaceStatus4.
        helper.onFrameResult(frame(4, 0f), new byte[]{4}, 2, 2, "t");
        // Scores 0.5, 3 and 2 follow, marked by bytes 1, 2 and 3.
        helper.onFrameResult(frame(-1, 0.5f), new byte[]{1}, 2, 2, "t");
        helper.onFrameResult(frame(-1, 3f), new byte[]{2}, 2, 2, "t");
        // After three frames there must be no success yet; the fourth frame is the one after which
        // it must have been reported.
        assertTrue("not before minCount good frames: " + events, !events.contains("onSuccess"));
        helper.onFrameResult(frame(-1, 2f), new byte[]{3}, 2, 2, "t");

        assertTrue(events.toString(), events.contains("onFaceStatus4"));
        assertTrue(events.toString(), events.contains("onSuccess"));
        assertNotNull(helper.getBestPic());
        // Marker 2 belongs to the frame with the highest score, 3. The helper therefore kept the
        // best-scoring frame, not the latest one.
        assertEquals(2, helper.getBestPic().data[0]);
    }

    @Test
    public void livenessCompareStartsTheLivenessOnceWhileGoodFacesKeepComing() {
        AccessSecurity.initSdk(RuntimeEnvironment.getApplication());
        OneSdkParam param = new OneSdkParam.ParamBuilder().bizType(BIZ_TYPE.TYPE_FACE).bizCode(1).oneId("one").build();
        DiFaceDetectStrategy strategy = new DiFaceDetectStrategy(new DiFaceBusinessStrategy(param),
                new DiFaceGuideResponseResult(), new DiFaceDetectView());
        strategy.setController((DetectController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DetectController.class},
                (proxy, method, args) -> method.getName().equals("getBuryPoint") ? new BuryPoint(new BuryPoint.BusinessParam()) : null));
        List<String> events = new ArrayList<>();
        DetectHelper.IBioassayListener listener = (DetectHelper.IBioassayListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{DetectHelper.IBioassayListener.class},
                (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });
        // Action sequence {2, 3}, thirty frames and a satisfy ratio of 1 are used, with no quality
        // threshold set.
        DetectHelper helper = new DetectHelper.Builder(strategy).withMode(ConUtil.BIO_MODE_LIVENESS_COMPARE)
                .withActionSeq(new int[]{2, 3}).withFrameCount(30).withSampleCount(3).withSatisfyRatio(1).withScaleValue(1)
                .withListener(listener).build();

        // Three frames with face flag -1 and score 1, as many as the sample count.
        for (int i = 0; i < 3; i++) {
            helper.onFrameResult(frame(-1, 1f), new byte[]{1}, 2, 2, "t");
        }

        // onLivenessStart must be recorded exactly once across the three frames, not once per
        // frame.
        assertEquals(events.toString(), 1, Collections.frequency(events, "onLivenessStart"));
    }
}
