/*
 * Runs one face-capture session from the per-frame detector results. onFrameResult sends each
 * frame by mode to a handler that counts face flags, keeps the best-scoring pictures and feature
 * vectors, and moves the session through its stages: a valid-frame count, timed action checks, a
 * consecutive-valid-frame gate and colorful picture collection. Those stages share the mutable
 * fields successCount, state, stage, collectPhase and actionIndex, and restartCollect and
 * resetCollect set them back. The Builder fills the settings, derives targetCount, minCount and
 * maxFailCount, then creates the countdown timer and the optional behavior-trace queue. Results
 * reach the caller through IBioassayListener, mostly onSuccess, and are also logged through the
 * controller's bury point.
 */
package com.didi.security.diface.bioassay;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.didi.safety.onesdk.FrameCallbackHelper;
import com.didi.safety.onesdk.PreviewCallbackStatus;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.DetectController;
import com.didi.safety.onesdk.business.model.RandomPositionParam;
import com.didi.safety.onesdk.manager.DetectProcess;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.safety.onesdk.util.FileUtils;
import com.didi.safety.onesdk.util.ModelUtil;
import com.didi.safety.onesdk.util.OneGlobalFaceConst;
import com.didi.security.diface.R;
import com.didi.security.diface.behavior.BehaviorTraceData;
import com.didi.security.diface.behavior.FixedSizeQueue;
import com.didi.security.diface.utils.ConUtil;
import com.didichuxing.alphaonesdk.AlphaOnesdk;
import com.didichuxing.alphaonesdk.databean.DetectModel;
import com.didichuxing.alphaonesdk.databean.DiFaceResultBean;
import com.didichuxing.dfbasesdk.thread.DiSafetyThreadManager;
import com.didichuxing.omega.sdk.Omega;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Created only through Builder, since the constructor is private; as a LifecycleObserver it stops
 * the countdown on pause and restarts collection on resume.
 */
public class DetectHelper implements LifecycleObserver {

    public static final int MAX_BUFFER_CAPACITY = 1024;//最大缓存容量
    /**
     * Lower bound for the configured key-point interval in initBehaviorQueue; a configured "2"
     * becomes 5.
     */
    public static final int MIN_KEYPOINT_INTERVAL = 5;
    /**
     * Cap for the behavior queue size: a configured size of zero or less, or of 80 or more,
     * becomes 80.
     */
    public static final int MAX_FEATURE_BUFFER = 80;
    /**
     * Its passCodes decide which flags handleMatchedFrame rejects, and its colorStep is the
     * consecutive-frame threshold in colorful mode.
     */
    public GuideColorInfo guideColorInfo;  //颜色信息
    /**
     * colorMode times colorCount gives targetCount in the colorful modes, and colorCount is also
     * the sampling interval and the progress divisor.
     */
    public GuideExtra guideExtra;          //颜色可能值
    /**
     * Stays null until the first frame reaches onFrameResult, so increaseSuccess, handleErrorCode
     * and reportProgress must not run before that. It counts valid frames and is compared with
     * targetCount or maxFailCount; resetCollect and finishActionStage set it to 0.
     */
    public AtomicInteger successCount;  //成功采集次数
    /**
     * Loaded from totalCountdown by restartCollect(true) and lowered by one on each timer tick.
     */
    public int countdownSeconds;       //倒计时
    public IBioassayListener listener; //监听回调

    /**
     * Picks the branch in onFrameResult, the lists savePicture fills and the list set onSuccess
     * receives.
     */
    public int mode;                   //采集模式
    public float scale = 1f;           //模式下百分比
    public float satisfyRatio = 3f;    //有效帧百分比
    /**
     * Set in build; compare mode can finish early once successCount passes it.
     */
    public int minCount;               //采集阶段最小有效帧数
    /**
     * Set in build; collection finishes when successCount equals it.
     */
    public int targetCount;            //采集阶段有效帧数
    /**
     * In compare mode, a valid frame whose quality_score is above this, once successCount has
     * passed minCount, makes successCount jump to targetCount.
     */
    public float qualityThreshold = 1;    //质量分阈值
    /**
     * Read by notifyFaceChange so a flag that repeats frame after frame is reported only once.
     */
    public int lastFaceFlag = -1;           //上一帧人脸状态

    /**
     * Keeps up to maxQualityPics frames with the highest qualityScore; getBestPic returns its
     * first entry.
     */
    public List<PicWithScore> qualityPics;   //质量高的前tops张图
    /**
     * Used outside the colorful modes; keeps up to maxNormalPics frames ranked by getPicScore.
     */
    public List<PicWithScore> normalPics;    //得分最高的若干张图
    public List<PicWithScore> secondaryPics; //二次采集的图片
    /**
     * Updated only while stage is 1 in the colorful modes; onSuccess passes it only for mode value
     * 10.
     */
    public PicWithScore bestScorePic;        //得分最优图片
    /**
     * Rewritten with each incoming frame while qualityPics is still empty, so getBestPic has a
     * frame to return before any picture is saved.
     */
    public PicWithScore fallbackPic;         //尚无采集结果时保存的最新一帧

    /**
     * Filled in the collecting phase of the colorful modes with every sampleInterval-th accepted
     * frame, each tagged with taskId and light value.
     */
    public List<PicWithScore> liveAttackPics; //防攻击时需要提交的图片
    public DiFaceDetectStrategy strategy;
    public int bioModelType = 1;
    /**
     * Taken from the guide response when the object is built. When it is null, action reports go
     * out without offset data and no behavior trace is collected.
     */
    public final DiFaceGuideResponseResult.Steady steadyConfig;//多点图片配置信息
    //多线程控制采集过程
    public AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * build raises values below 1000 to 1000.
     */
    public long intervalMillis = 2000; // 默认建议 1000 ~ 2000 ms
    /**
     * build uses 30 when this is zero or less; with sampleCount it sets targetCount, minCount and
     * maxFailCount.
     */
    public int frameCount;         // frameCount 必须大于 sampleCount
    /**
     * If it is larger than frameCount, build replaces it with 3.
     */
    public int sampleCount;

    /**
     * retryCount counts rejected frames; once it equals maxRetryCount, the next rejected frame
     * makes checkRetry or handleRetryFace reset it and restart.
     */
    public int retryCount = 0, maxRetryCount = 3;   //若当前检测到同一种状态(错误状态)，则重试maxRetryCount后收集下一种状态

    public int stableFrames = 1; //稳定帧检测 开启，默认设置为1帧

    public int noFaceCount = 0;
    public int lowFrameLimit = 1000;

    public int maxQualityPics = 1;   //质量高的前tops张图
    public int maxNormalPics = 3;    //得分最高的若干张图
    /**
     * Feature vectors of valid frames, at most featureLimit of them, kept in the same order as
     * scoreList so one index names a vector and its attack score.
     */
    public List<float[]> featureList;              //特征向量列表
    public ArrayList<Float> scoreList;             //打分列表
    /**
     * Zero turns feature collection off, since every addFeature call is guarded by featureLimit >
     * 0.
     */
    public int featureLimit = 0;                   //特征向量存储限制

    public double ratioMin = 0, ratioMax = 0;

    /**
     * Passed unchanged as the first argument of onSuccess.
     */
    public int retryStep = 0;
    /**
     * handleErrorCode compares each new code with this; -1 means no code yet, and resetCollect
     * puts it back to -1.
     */
    public int lastErrorCode = -1; //上一次错误码
    /**
     * -1 until the first action starts; it then indexes actionSeq, and once the last action is
     * done it equals actionSeq.length.
     */
    public int actionIndex = -1;
    /**
     * Actions in the order they must be done; a frame matches when face_flag minus 7 equals the
     * current entry.
     */
    public int[] actionSeq = new int[]{2, 3};//动作配置数组
    public final int MODE_NONE = 0, MODE_ONE = 1;
    /**
     * Colorful mode only: MODE_NONE while consecutive valid frames are counted, MODE_ONE once
     * handleSecondaryResult reaches colorStep and pictures are collected.
     */
    public int collectPhase = MODE_NONE; //0.连续有效帧检测 1.采集图片
    public final int STATE_NONE = 0, STATE_ONE = 1, STATE_TWO = 2, STATE_THREE = 3;
    /**
     * Action plus colorful mode: NONE and ONE run the action checks, TWO counts consecutive valid
     * frames after the actions, THREE collects pictures.
     */
    public int stage = STATE_NONE;

    /**
     * Set in the constructor; getPicScore reads it to choose attack score or quality score.
     */
    public boolean useBlurScore = true; //true:使用攻击分 false:使用质量分
    /**
     * Counts consecutive valid (-1) frames in handleSecondaryResult; it stops rising once it
     * reaches the threshold.
     */
    public int consecutiveFails = 0;

    /**
     * build sets it to frameCount / sampleCount. When successCount equals it, liveness starts in
     * action plus colorful mode, or collection finishes in liveness mode.
     */
    public int maxFailCount = 30; //进入活体前需要的有效帧数

    public long extraTime;
    public String extraInfo;

    /**
     * Returns the live array, so the caller sees later counts and can change them.
     */
    public int[] getFrameCounts() {
        return frameCounts;
    }

    /**
     * frameCounts is indexed by face flag (with flags 12 to 14 folded into slots 8 to 10 in
     * handleModeOneResult). In frameCountsExtra the last slot counts -1 frames when countFaceFlag
     * is used, while handleModeOneResult counts -1 frames in slot 15.
     */
    public int[] frameCounts = new int[18]; //帧提示
    public int[] frameCountsExtra = new int[19]; //帧提示

    /**
     * Built by createCountdown in build; restartCollect(true) starts it, and onPause and
     * reportSuccess cancel it.
     */
    public CountDownTimer countDownTimer;
    public int totalCountdown = 60;
    /**
     * IDLE before liveness, ACTION during action checks, COLLECT after the actions in action plus
     * colorful mode, END once the session is over; the timer and the frame handlers branch on it.
     */
    public int state = ConUtil.STATE_IDLE;  //再上次采集结束后默认的状态是空闲状态

    /**
     * Posted 20 seconds after the first frame; a valid frame or onPause removes it first,
     * otherwise it logs that no usable frame arrived.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Omega.trackEvent("tech_sstg_onesdk_frame_unavailable", OneSdkManager.wrapParams(null));
        }
    };

    /**
     * Same as restartCollect(true): collected data is dropped and the countdown starts again from
     * totalCountdown.
     */
    public void resumeCollect() {
        restartCollect(true);
    }

    /**
     * Entry point for each analysed frame. After the pause and end checks it notes the start time,
     * queues the frame for the behavior trace, creates the counter on first use, refreshes the
     * fallback frame and then dispatches by mode.
     */
    public void onFrameResult(final DiFaceResultBean result, final byte[] nv21, final int dataWidth, final int dataHeight, final String taskId) {
        // A paused session drops frames without touching any state.
        if (paused) return;

        if (state == ConUtil.STATE_END) return;

        // Only the first frame after a restart sets the start time, since restartCollect puts it
        // back to -1.
        if (startTime < 0) {
            startTime = System.currentTimeMillis();
        }

        pushBehaviorFrame(nv21);

        // The success counter and the 20-second watchdog are created together, once, on the first
        // frame.
        if (successCount == null) {
            DiSafetyThreadManager.getHandler().postDelayed(timeoutRunnable, 20000);
            successCount = new AtomicInteger(0);
        }
        // The fallback keeps a reference to the newest frame buffer until a picture has been saved
        // in qualityPics.
        if (qualityPics == null || qualityPics.size() == 0) {
            if (fallbackPic == null) {
                fallbackPic = new PicWithScore();
            }
            fallbackPic.data = nv21;
            fallbackPic.width = dataWidth;
            fallbackPic.height = dataHeight;
        }
        if (mode == ConUtil.BIO_MODE_COMPARE) {
            //比对模式
            if (successCount.get() == targetCount || cancelled.get()) return;
            // Reached only while successCount differs from targetCount and collection is not
            // cancelled; compare mode stops here once the target is hit.
            handleModeOneResult(result, nv21, dataWidth, dataHeight);
        } else if (mode == ConUtil.BIO_MODE_COLORFUL) {
            //炫彩模式
            if (collectPhase == 0) {
                //连续有效帧检测阶段
                int threshold = guideColorInfo.colorStep; //连续有效帧阈值
                // Phase 0 waits for colorStep consecutive valid frames; the handler then switches
                // collectPhase and frames go to handleMatchedFrame.
                handleSecondaryResult(result, nv21, dataWidth, dataHeight, taskId, threshold);
            } else if (successCount.get() >= targetCount) return;
            else if (!cancelled.get()) {
                handleMatchedFrame(result, nv21, dataWidth, dataHeight, taskId);
            }
        } else if (mode == ConUtil.BIO_MODE_ACTION_COLORFUL) {
            //动作 + 炫彩模式
            if (stage == STATE_NONE || stage == STATE_ONE) {
                // Stages NONE and ONE cover the valid-frame count and the action sequence;
                // enterLivenessStage moves stage to ONE and finishActionStage moves it to TWO.
                handleModeTwoResult(result, nv21, dataWidth, dataHeight);
            } else if (stage == STATE_TWO) {
                //stage 2 动作完成后的连续有效帧检测
                handleSecondaryResult(result, nv21, dataWidth, dataHeight, taskId, 1);
            } else if (successCount.get() >= targetCount) {
                //stage 3 采图
                return;
            } else if (!cancelled.get()) {
                handleMatchedFrame(result, nv21, dataWidth, dataHeight, taskId);
            }
        } else if (mode == ConUtil.BIO_MODE_LIVENESS || mode == ConUtil.BIO_MODE_LIVENESS_COMPARE) {
            //静默活体 或者 静默活体+比对
            handleModeOneResult(result, nv21, dataWidth, dataHeight);
        }
    }

    /**
     * Stops the countdown, tells the listener to hide it with -1 and cancels the no-frame
     * watchdog; listener must be non-null here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        listener.onCountdown(-1);
        DiSafetyThreadManager.getHandler().removeCallbacks(timeoutRunnable);
    }

    /**
     * Resuming restarts collection from scratch rather than carrying on where it paused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        resumeCollect();
    }

    /**
     * Colorful collection for one frame. A flag found in passCodes counts toward a restart through
     * checkRetry; any other flag, -1 included, is accepted, counted and saved. With the default
     * passCodes {0, 15, 16, 17}, a frame with flag 4 is accepted. When the count reaches
     * targetCount the session finishes.
     */
    public final void handleMatchedFrame(final DiFaceResultBean result, final byte[] nv21, final int dataWidth, final int dataHeight, final String taskId) {
        int faceFlag = result.face_flag;
        FrameCallbackHelper.getInstance().notifyFaceFlag(faceFlag);
        if (listener != null) {
            listener.onFrameFlag(faceFlag);
        }
        countFaceFlag(faceFlag);

        // Only valid (-1) frames feed the feature list.
        if (-1 == faceFlag && featureLimit > 0) {
            //只收集符合条件的特征向量
            addFeature(result.feature, result.attack_score);
        }
        if (guideColorInfo.containsCode(faceFlag)) {
            // retryCount is not cleared by accepted frames here, so pass-code frames add up across
            // the phase until a restart.
            checkRetry(faceFlag);
        } else {
            strategy.showTip(OneSdkManager.getString(R.string.df_colorful_tips));
            // Progress is reported before the stale-frame check and before the count goes up, so
            // it shows the previous count.
            reportProgress();
            DetectProcess detectProcess = OneSdkManager.getDetectProcess();
            if (detectProcess != null) {
                String latestTaskId = detectProcess.getTaskId();
                //如果taskId不一致，说明这个帧已经过期不符合本次采集
                if (taskId != null && latestTaskId != null && !taskId.equals(latestTaskId)) {
                    return;
                }
            }
            // The increment comes before savePicture because savePicture's sampling test reads the
            // new count.
            successCount.addAndGet(1);
            savePicture(result, nv21, dataWidth, dataHeight, taskId);
            // Checked with equality, so it fires once; later frames stop at the successCount >=
            // targetCount guard in onFrameResult.
            if (successCount.get() == targetCount) {
                finishWithFallback();
            }
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean paused = false;

    public long startTime = -1; //采集开始时间
    public long actionStartTime = -1; //某个动作开始时间(活体动作)

    /**
     * Sets the guide UI to 100, asks the controller to finish detection with -1 and then delivers
     * the result through reportSuccess.
     */
    public final void finishWithFallback() {
        strategy.updateGuideUi(-1, 100);
        DetectController detectController = strategy.getController();
        if (detectController != null) {
            detectController.finishDetect(-1);
        }
        reportSuccess();
    }

    /**
     * Non-null only when initBehaviorQueue enabled buffer collection; pushBehaviorFrame does
     * nothing while it is null.
     */
    public FixedSizeQueue<String> behaviorQueue = null;

    /**
     * Filled only by handleModeOneResult, keyed by action value, holding milliseconds as strings;
     * buildBehaviorTraceData turns it into JSON.
     */
    public Map<String, String> actionTimeMap = new HashMap<>(); //动作耗时

    /**
     * Called by build. Only the buffer flag makes a queue and a worker thread, and only when the
     * behavior flag is "1" and steadyConfig is present.
     */
    public final void initBehaviorQueue() {
        if (steadyConfig != null) {
            if (TextUtils.equals("1", steadyConfig.isFaceBehaviorData)) {
                //行为采集，默认端能力开
                if (TextUtils.equals("1", steadyConfig.isFaceKeyPointsData)) {
                    //人脸关键点开启
                }
                if (TextUtils.equals("1", steadyConfig.isFaceActionData)) {
                    //动作收集开启
                }
                if (TextUtils.equals("1", steadyConfig.isFaceBufferData)) {
                    // isFaceKeyPointsInterval must hold an integer here; otherwise parseInt throws
                    // and the exception leaves build.
                    int keyPointsInterval = Integer.parseInt(steadyConfig.isFaceKeyPointsInterval);
                    this.keyPointsInterval = (keyPointsInterval < MIN_KEYPOINT_INTERVAL ? MIN_KEYPOINT_INTERVAL : keyPointsInterval);
                    int bufferCount = 0;
                    // An empty value leaves bufferCount at 0, which then falls back to 80. "40"
                    // keeps 40, "120" becomes 80.
                    if (!TextUtils.isEmpty(steadyConfig.isFaceKeyBufferInterval)) {
                        bufferCount = Integer.valueOf(steadyConfig.isFaceKeyBufferInterval);
                    }
                    if(bufferCount <= 0 || bufferCount >= MAX_FEATURE_BUFFER){
                        bufferCount = MAX_FEATURE_BUFFER;
                    }
                    behaviorQueue = new FixedSizeQueue<>(bufferCount);
                    // Frame encoding runs on this thread so the frame callback is not held up;
                    // buildBehaviorTraceData stops the thread.
                    behaviorThread = new HandlerThread("behavior_trace");
                    behaviorThread.start();
                    behaviorHandler = new Handler(behaviorThread.getLooper());
                }
            }
        }
    }

    /**
     * 构建行为采集数据
     */
    public BehaviorTraceData buildBehaviorTraceData() {
        // Closes the behavior trace: it quits the worker with quitSafely, so tasks already queued
        // still run, and clears the handler so pushBehaviorFrame stops posting. It then snapshots
        // the frames and records the total and mirror times and the per-action times. Any
        // Throwable, like the behavior flag being off, returns null.
        try {
            if (steadyConfig != null) {
                if (TextUtils.equals("1", steadyConfig.isFaceBehaviorData)) {
                    //获取采集数据
                    if (behaviorThread != null) {
                        behaviorThread.quitSafely();
                        behaviorHandler = null;
                    }
                    BehaviorTraceData traceData = new BehaviorTraceData();
                    if (behaviorQueue != null) {
                        traceData.frameList = behaviorQueue.snapshot();
                    }
                    BehaviorTraceData.ConsumeTimeData consumeTimeData = new BehaviorTraceData.ConsumeTimeData();
                    // Milliseconds since startTime, stored as a string.
                    consumeTimeData.totalConsumeTime = (System.currentTimeMillis() - startTime) + "";
                    // Set by reportRandomPosition; null if neither finishCollect nor
                    // enterLivenessStage ran.
                    consumeTimeData.mirrorsConsumeTime = mirrorsConsumeTime;
                    //动作耗时
                    JSONObject jsonObject = new JSONObject();
                    for (String key : actionTimeMap.keySet()) {
                        jsonObject.put(key, actionTimeMap.get(key));
                    }
                    consumeTimeData.actionConsumeTime = jsonObject.toString();
                    traceData.consumeTimeData = consumeTimeData;
                    return traceData;
                }
            }
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Null before initBehaviorQueue and again after buildBehaviorTraceData; pushBehaviorFrame
     * checks it before posting.
     */
    public Handler behaviorHandler = null;
    public HandlerThread behaviorThread = null;

    /**
     * Stored clamped to at least MIN_KEYPOINT_INTERVAL.
     */
    public int keyPointsInterval = 0;

    /**
     * The runnable holds the nv21 array itself, so it encodes whatever that buffer holds when the
     * worker gets to it.
     */
    public final void pushBehaviorFrame(final byte[] nv21) {
        if (behaviorQueue != null) {
            if (behaviorHandler != null) {
                behaviorHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        behaviorQueue.add(FileUtils.encode(nv21));
                    }
                });
            }
        }
    }

    /**
     * Action plus colorful mode, stages NONE and ONE. Valid frames build up the count that starts
     * liveness and are saved (in stage 1 savePicture tracks the best-scoring frame). During the
     * action state, flags 8 to 11 are checked against the expected action; other flag groups only
     * notify.
     */
    public final void handleModeTwoResult(final DiFaceResultBean result, final byte[] nv21, final int dataWidth, final int dataHeight) {
        int faceFlag = result.face_flag;
        FrameCallbackHelper.getInstance().notifyFaceFlag(faceFlag);
        countFaceFlag(faceFlag);
        switch (faceFlag) {
            case -1:
                // A valid frame proves frames are usable, so the no-frame watchdog is dropped.
                DiSafetyThreadManager.getHandler().removeCallbacks(timeoutRunnable);
                increaseSuccess();
                // Equality makes liveness start exactly once; the count keeps rising afterwards
                // without firing again.
                if (successCount.get() == maxFailCount) {
                    //有效帧数达到后转入到活体
                    enterLivenessStage();
                }
                savePicture(result, nv21, dataWidth, dataHeight, null);
                if (featureLimit > 0) {
                    //只收集符合条件的特征向量
                    addFeature(result.feature, result.attack_score);
                }
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 15:
            case 16:
                if (listener != null) listener.onFrameFlag(faceFlag);
                // Flags 0 to 3, 15 and 16 count toward a restart only while actions are running;
                // before that they only notify.
                if (state == ConUtil.STATE_ACTION) checkRetry(faceFlag);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 12:
            case 13:
            case 14:
            case 17:
                if (listener != null) listener.onFrameFlag(faceFlag);
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                //启动动作活体
                if (state == ConUtil.STATE_IDLE) return;
                if (actionIndex < 0) actionIndex = 0;
                // With actionSeq {2, 3} and actionIndex 0, only a frame with action_label 1 and
                // face_flag 9 matches.
                if (result.action_label == 1 && result.face_flag - 7 == actionSeq[actionIndex]) {
                    if (steadyConfig != null) {
                        //多点
                        strategy.getController().getBuryPoint().reportActionResultWithOffset(100000, null, mode, actionSeq[actionIndex], actionStartTime, System.currentTimeMillis(),
                                steadyConfig.isNeedOffset, steadyConfig.offsety, steadyConfig.maxRatios, steadyConfig.minRatios, steadyConfig.satisfyRatios);
                    } else {
                        strategy.getController().getBuryPoint().reportActionResult(100000, null, mode, actionSeq[actionIndex], actionStartTime, System.currentTimeMillis());
                    }
                    // The next action's timing starts from the moment this one was matched.
                    actionStartTime = System.currentTimeMillis();
                    // Status 0 marks the matched action as done; switchAction sends 1 for the
                    // action that starts.
                    AlphaOnesdk.getInstance().updateActionStatus(bioModelType, 0, actionSeq[actionIndex]);
                    //根据动作序列 切换为其他动作
                    if (actionIndex == actionSeq.length - 1) {
                        //动作结束
                        listener.onActionChange(actionSeq[actionIndex], 5, ++actionIndex, actionSeq.length);
                        finishActionStage();
                    } else {
                        // Pre-increment moves actionIndex before the new action is read: with {2,
                        // 3} this calls switchAction(2, 3) and leaves actionIndex at 1.
                        switchAction(actionSeq[actionIndex], actionSeq[++actionIndex]);
                    }
                } else {
                    // Reports the detected action value, face_flag minus 7, which did not match.
                    listener.onActionFail(result.face_flag - 7);
                }
                break;
            default:
                // Any other flag, such as negatives other than -1 or values above 17, only reports
                // a change in face state.
                notifyFaceChange(faceFlag);
                break;
        }

        lastFaceFlag = faceFlag;
    }

    /**
     * Compare, liveness and liveness plus compare modes. Valid frames raise the count, which
     * finishes collection or starts liveness by mode, and are saved with their features. Flags 8
     * to 11 drive the action sequence, and the remaining groups update counters and notify the
     * listener.
     */
    public final void handleModeOneResult(final DiFaceResultBean result, final byte[] nv21, final int dataWidth, final int dataHeight) {
        int faceFlag = result.face_flag;
        FrameCallbackHelper.getInstance().notifyFaceFlag(faceFlag);
        switch (faceFlag) {
            case -1:
                // In this handler valid frames are counted in slot 15 of frameCountsExtra, not
                // through countFaceFlag.
                if (frameCountsExtra != null && frameCountsExtra.length > 15) {
                    frameCountsExtra[15]++;
                }
                DiSafetyThreadManager.getHandler().removeCallbacks(timeoutRunnable);
                increaseSuccess();

                if (mode == ConUtil.BIO_MODE_COMPARE) {
                    // Example: minCount 7, targetCount 21. The 8th valid frame with quality above
                    // the threshold sets the count to 21 and collection finishes on this frame.
                    if (successCount.get() > minCount && result.quality_score > qualityThreshold) {
                        successCount.getAndSet(targetCount);
                    }
                    reportCollectPercent();
                    if (successCount.get() == targetCount) {
                        finishCollect();
                    }
                }
                if (mode == ConUtil.BIO_MODE_LIVENESS) {
                    if (successCount.get() == maxFailCount) {
                        finishCollect();
                    }
                }
                // Any valid frame before the actions start finishes collection; finishCollect sets
                // state to ACTION, so this fires only once.
                if (mode == ConUtil.BIO_MODE_LIVENESS_COMPARE && state != ConUtil.STATE_ACTION) {
                    finishCollect();
                }
                // Saving comes after the finish checks, so the frame that ends collection is still
                // saved.
                savePicture(result, nv21, dataWidth, dataHeight, null);
                if (featureLimit > 0) {
                    //只收集符合条件的特征向量
                    addFeature(result.feature, result.attack_score);
                }
                break;
            case 0:
            case 1:
            case 2:
            case 3:
                if (faceFlag < frameCounts.length) frameCounts[faceFlag]++;
                if (frameCountsExtra != null && frameCountsExtra.length > faceFlag) {
                    frameCountsExtra[faceFlag]++;
                }
                // During actions, flags 0 to 3 are passed on through onActionStart and the method
                // returns before lastFaceFlag is updated.
                if (state == ConUtil.STATE_ACTION) {
                    if (listener != null) listener.onActionStart(faceFlag);
                    return;
                }
                handleRetryFace(faceFlag);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                if (faceFlag < frameCounts.length) frameCounts[faceFlag]++;
                if (frameCountsExtra != null && frameCountsExtra.length > faceFlag) {
                    frameCountsExtra[faceFlag]++;
                }
                notifyFaceStatus(faceFlag);
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                if (frameCountsExtra != null && frameCountsExtra.length > faceFlag) {
                    frameCountsExtra[faceFlag]++;
                }
                //启动动作活体
                if (state == ConUtil.STATE_IDLE) return;
                // Liveness plus compare keeps saving frames while actions run, for the later
                // comparison.
                if (mode == ConUtil.BIO_MODE_LIVENESS_COMPARE) {
                    //图片比对存图
                    savePicture(result, nv21, dataWidth, dataHeight, null);
                    if (featureLimit > 0) {
                        //只收集符合条件的特征向量
                        addFeature(result.feature, result.attack_score);
                    }
                }
                if (actionIndex < 0) actionIndex = 0;
                if (result.action_label == 1 && result.face_flag - 7 == actionSeq[actionIndex]) {
                    //只有动作匹配上了有效
                    if (steadyConfig != null) {
                        //多点
                        strategy.getController().getBuryPoint().reportActionResultWithOffset(100000, null, mode, actionSeq[actionIndex], actionStartTime, System.currentTimeMillis(),
                                steadyConfig.isNeedOffset, steadyConfig.offsety, steadyConfig.maxRatios, steadyConfig.minRatios, steadyConfig.satisfyRatios);
                    } else {
                        strategy.getController().getBuryPoint().reportActionResult(100000, null, mode, actionSeq[actionIndex], actionStartTime, System.currentTimeMillis());
                    }
                    // Records how long this action took, in ms, under its action value;
                    // buildBehaviorTraceData reports it.
                    actionTimeMap.put(actionSeq[actionIndex] + "", (System.currentTimeMillis() - actionStartTime) + "");
                    actionStartTime = System.currentTimeMillis();
                    AlphaOnesdk.getInstance().updateActionStatus(bioModelType, 0, actionSeq[actionIndex]);
                    //根据动作序列 切换为其他动作
                    if (actionIndex == actionSeq.length - 1) {
                        //动作结束
                        listener.onActionChange(actionSeq[actionIndex], 5, ++actionIndex, actionSeq.length);
                        //采集结果回调
                        reportSuccess();
                    } else {
                        switchAction(actionSeq[actionIndex], actionSeq[++actionIndex]);
                    }
                } else {
                    //动作匹配不上
                    listener.onActionFail(result.face_flag - 7);
                }
                break;
            case 12:
                // Flags 12, 13 and 14 are counted in frameCounts slots 8, 9 and 10, but in their
                // own slots of frameCountsExtra.
                if (faceFlag < frameCounts.length) frameCounts[8]++;
                if (frameCountsExtra != null && frameCountsExtra.length > 12) {
                    frameCountsExtra[12]++;
                }
                notifyFaceStatus(faceFlag);
                break;
            case 13:
                if (faceFlag < frameCounts.length) frameCounts[9]++;
                if (frameCountsExtra != null && frameCountsExtra.length > 13) {
                    frameCountsExtra[13]++;
                }
                notifyFaceChange(faceFlag);
                break;
            case 14:
                if (faceFlag < frameCounts.length) frameCounts[10]++;
                if (frameCountsExtra != null && frameCountsExtra.length > 14) {
                    frameCountsExtra[14]++;
                }
                notifyFaceChange(faceFlag);
                break;
            default:
                break;
        }

        lastFaceFlag = faceFlag;
    }

    /**
     * A -1 flag goes to the last slot of frameCountsExtra; other negative flags are not counted. A
     * non-negative flag is counted at its own index in each array it fits in.
     */
    public final void countFaceFlag(int faceFlag) {
        if (faceFlag < 0) {
            if (-1 == faceFlag) {
                if (frameCountsExtra != null && frameCountsExtra.length > 0) {
                    int index = frameCountsExtra.length - 1;
                    frameCountsExtra[index]++;
                }
            }
        } else {
            if (frameCounts != null && faceFlag < frameCounts.length) {
                frameCounts[faceFlag]++;
            }
            if (frameCountsExtra != null && faceFlag < frameCountsExtra.length) {
                frameCountsExtra[faceFlag]++;
            }
        }
    }

    /**
     * Returns to IDLE and, when resuming, restarts the countdown from totalCountdown with a fresh
     * 10-tick action window. Timing and the action position are reset, collected data is cleared
     * and the bio model is loaded again.
     */
    public final void restartCollect(boolean isResume) {
        state = ConUtil.STATE_IDLE;
        if (isResume && countDownTimer != null) {
            countdownSeconds = totalCountdown;
            tickCount = 10;
            countDownTimer.start();
        }
        startTime = -1; //采集开始时间
        actionStartTime = -1; //某个动作开始时间(活体动作)
        actionIndex = -1;
        resetCollect();
        strategy.getController().loadModels(new String[]{DetectModel.DiFaceBioModelType.getModelName()});
    }

    /**
     * Returns the live frameCountsExtra array, which reportRandomPosition sends as the per-flag
     * counts.
     */
    public int[] getActionCounts() {
        return frameCountsExtra;
    }

    /**
     * Reports the end of the valid-frame phase with the current guide response's offset settings
     * and the per-flag counts. It also stores the elapsed time in mirrorsConsumeTime for the
     * behavior trace.
     */
    public final void reportRandomPosition() {
        RandomPositionParam param = new RandomPositionParam();
        if (strategy.getGuideResponse() != null) {
            DiFaceGuideResponseResult.Steady steady = strategy.getGuideResponse().steady;
            if (steady != null) {
                param.setNeedOffset(steady.isNeedOffset);
                param.setMaxRatios(steady.maxRatios);
                param.setMinRatios(steady.minRatios);
                param.setOffsetY(steady.offsety);
                param.setSatisfyRatios(steady.satisfyRatios);
            }
        }
        mirrorsConsumeTime = (System.currentTimeMillis() - startTime) + "";
        strategy.getController().getBuryPoint().reportBioassayWithCount(1, null, mode, startTime, System.currentTimeMillis(), param, getActionCounts());
    }

    public String mirrorsConsumeTime; //整个端上采集多点耗时

    /**
     * In every mode it reports the random-position data. Only action plus colorful mode then
     * starts the action state, shows the first action, loads the liveness model and sets stage to
     * ONE.
     */
    public final void enterLivenessStage() {
        reportRandomPosition();
        //进入活体
        if (mode == ConUtil.BIO_MODE_ACTION_COLORFUL) {
            strategy.getController().getBuryPoint().reportActionConfig(mode, actionSeq);
            state = ConUtil.STATE_ACTION;
            actionStartTime = System.currentTimeMillis();
            listener.onLivenessStart();
            if (actionIndex < 0) {
                // From -1, the pre-increment makes actionIndex 0, so the first action shown is
                // actionSeq[0], with 0 as the previous action.
                switchAction(0, actionSeq[++actionIndex]);
            }
            strategy.getController().loadModels(new String[]{DetectModel.DiFaceLivenessModelType.getModelName()});
            stage = STATE_ONE;
        }
    }

    /**
     * 动作序列完成，转入连续有效帧检测
     */
    public final void finishActionStage() {
        // Zeroes the counter so the consecutive-frame gate and the later collection count start
        // fresh, and loads the bio model again for those stages.
        stage = STATE_TWO;
        state = OneGlobalFaceConst.STATE_COLLECT;
        if (successCount != null) {
            successCount.set(0);
        }
        strategy.getController().loadModels(new String[]{DetectModel.DiFaceBioModelType.getModelName()});
    }

    /**
     * Compare mode ends the session. The liveness modes switch to the action state, start timing,
     * show the first action and load the liveness model.
     */
    public final void finishCollect() {
        reportRandomPosition();
        if (mode == ConUtil.BIO_MODE_COMPARE) {
            reportSuccess();
        } else if (mode == ConUtil.BIO_MODE_LIVENESS || mode == ConUtil.BIO_MODE_LIVENESS_COMPARE) { //开启活体
            strategy.getController().getBuryPoint().reportActionConfig(mode, actionSeq);
            OneSdkManager.currentStatus = ConUtil.STATUS_LIVENESS;
            if(ConUtil.BIO_MODE_LIVENESS_COMPARE == mode) {
                // Liveness plus compare passes model type 2 to every later updateActionStatus
                // call.
                bioModelType = 2;
            }
            state = ConUtil.STATE_ACTION;
            actionStartTime = System.currentTimeMillis();
            listener.onLivenessStart();
            if (actionIndex < 0) {
                switchAction(0, actionSeq[++actionIndex]);
            }
            strategy.getController().loadModels(new String[]{DetectModel.DiFaceLivenessModelType.getModelName()});
        }
    }

    /**
     * Per-action countdown: in the action state the timer shows at most this many seconds, and
     * switchAction sets it back to 10.
     */
    public int tickCount = 10;

    /**
     * Status 1 tells the detector which action to look for next; the listener gets the old and new
     * actions and the current position.
     */
    public final void switchAction(int oldAction, int newAction) {
        tickCount = 10;
        AlphaOnesdk.getInstance().updateActionStatus(bioModelType, 1, newAction);
        listener.onActionChange(oldAction, newAction, actionIndex, actionSeq.length);
    }

    //二次采集
    public final void handleSecondaryResult(DiFaceResultBean result, byte[] nv21, int dataWidth, int dataHeight, String taskId, int faceDetectThreshold) {
        // Consecutive-valid-frame gate. Every frame is counted and saved, and each valid frame
        // adds one to consecutiveFails up to faceDetectThreshold. Reaching the threshold opens
        // collection: collectPhase MODE_ONE in colorful mode, stage THREE otherwise. Example with
        // threshold 5: five -1 frames in a row open it; a flag of 0 or more after three of them
        // resets the count to 0, while negative flags other than -1 neither count nor reset.
        int faceFlag = result.face_flag;
        FrameCallbackHelper.getInstance().notifyFaceFlag(faceFlag);
        if (listener != null) listener.onFrameFlag(faceFlag);
        countFaceFlag(faceFlag);
        savePicture(result, nv21, dataWidth, dataHeight, taskId);
        if (-1 == faceFlag) {
            DiSafetyThreadManager.getHandler().removeCallbacks(timeoutRunnable);
            if (featureLimit > 0) {
                //只收集符合条件的特征向量
                addFeature(result.feature, result.attack_score);
            }
            // 连续有效帧达到阈值后进入采图阶段
            if (consecutiveFails < faceDetectThreshold) {
                ++consecutiveFails;
                if (consecutiveFails == faceDetectThreshold) {
                    if (ConUtil.BIO_MODE_COLORFUL == mode) {
                        collectPhase = MODE_ONE;
                    } else {
                        stage = STATE_THREE;
                    }
                    if (listener != null) {
                        listener.onCollectFull();
                    }
                }
            }
        } else if (faceFlag >= 0) {
            // 阈值未达到时出现无效帧则重新计数
            if (consecutiveFails > 0 && consecutiveFails < faceDetectThreshold) {
                consecutiveFails = 0;
            }
        }
    }

    /**
     * Integer math: with colorMode 2 and colorCount 5, targetCount is 10, and a count of 7 gives
     * percent 70 and count 1 (completed color rounds).
     */
    public final void reportProgress() {
        int percent = successCount.get() * 100 / targetCount;
        int count = successCount.get() / guideExtra.colorCount;
        listener.onProgress(percent, count);
    }

    /**
     * Skipped before the first frame creates successCount; with targetCount 21 and a count of 7 it
     * reports 33.
     */
    public final void reportCollectPercent() {
        if (listener != null && successCount != null) {
            int percent = successCount.get() * 100 / targetCount;
            listener.onCollectPercent(percent);
        }
    }

    /**
     * With maxRetryCount 3, the first three calls raise retryCount to 3 and return false; the
     * fourth clears it, restarts collection without touching the timer, reports onPass and returns
     * true.
     */
    public final boolean checkRetry(int faceFlag) {
        if (retryCount == maxRetryCount) {
            //重试次数到达上限，重新开始采集
            retryCount = 0;
            restartCollect(false);
            if (listener != null) listener.onPass(faceFlag);
            return true;
        } else {
            retryCount++;
        }
        return false;
    }

    /**
     * One tick per second for countdown seconds. In ACTION the shown value is the smaller of the
     * overall and per-action counts, and the session ends when it reaches 0. In IDLE it shows -1
     * until 10 seconds remain, then counts down and ends at 0. In other states ticks do nothing,
     * and onFinish ends the session only from IDLE.
     */
    public final void createCountdown(int countdown) {
        countDownTimer = new CountDownTimer(countdown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (state == ConUtil.STATE_ACTION) {
                    // Example: 45 seconds left and a fresh action shows 10, 9, 8 and so on, so one
                    // action cannot take more than 10 ticks even with more overall time left.
                    int displayCount = Math.min(countdownSeconds, tickCount);
                    if (displayCount <= 0) {
                        //倒计时结束
                        FrameCallbackHelper.getInstance().setCallbackStatus(PreviewCallbackStatus.CALLBACK_LAST);
                        // Setting END makes onFrameResult drop all later frames.
                        state = ConUtil.STATE_END;
                        listener.onCountdown(displayCount);
                        listener.onCollectEnd();
                        countDownTimer.cancel();
                    } else {
                        listener.onCountdown(displayCount);
                        countdownSeconds--;
                        tickCount--;
                    }
                } else if (state == ConUtil.STATE_IDLE) {
                    if (countdownSeconds <= 0) {
                        //倒计时结束
                        FrameCallbackHelper.getInstance().setCallbackStatus(PreviewCallbackStatus.CALLBACK_LAST);
                        state = ConUtil.STATE_END;
                        listener.onCountdown(countdownSeconds);
                        listener.onCollectEnd();
                        countDownTimer.cancel();
                        return;
                    }
                    // Example with 60: the first 50 ticks show -1, then 10 down to 1, and the tick
                    // after that ends the session.
                    if (countdownSeconds > 0 && countdownSeconds <= 10) {
                        listener.onCountdown(countdownSeconds);
                        countdownSeconds--;
                    } else {
                        listener.onCountdown(-1);
                        countdownSeconds--;
                    }
                }
            }

            @Override
            public void onFinish() {
                if (state == ConUtil.STATE_IDLE) {
                    //倒计时结束
                    FrameCallbackHelper.getInstance().setCallbackStatus(PreviewCallbackStatus.CALLBACK_LAST);
                    state = ConUtil.STATE_END;
                    listener.onCountdown(countdownSeconds);
                    listener.onCollectEnd();
                    countDownTimer.cancel();
                }
            }
        };
    }

    public final void notifyFaceStatus(int faceFlag) {
        if (listener != null) {
            listener.onFaceStatus(faceFlag);
        }
    }

    /**
     * Ends the session when the current action has run for timeoutMillis or longer and reports the
     * action with code 100001. actionIndex must point into actionSeq when it is called.
     */
    public final void checkTimeout() {
        if (System.currentTimeMillis() - actionStartTime >= timeoutMillis) {
            //超时
            FrameCallbackHelper.getInstance().setCallbackStatus(PreviewCallbackStatus.CALLBACK_LAST);
            if (steadyConfig != null) {
                strategy.getController().getBuryPoint().reportActionResultWithOffset(100001, null, mode, actionSeq[actionIndex], actionStartTime, System.currentTimeMillis(),
                        steadyConfig.isNeedOffset, steadyConfig.offsety, steadyConfig.maxRatios, steadyConfig.minRatios, steadyConfig.satisfyRatios);
            } else {
                strategy.getController().getBuryPoint().reportActionResult(100001, null, mode, actionSeq[actionIndex], actionStartTime, System.currentTimeMillis());
            }
            state = ConUtil.STATE_END;
            listener.onCollectEnd();
        }
    }

    /**
     * Clears retryCount and adds one to successCount; onActionStart fires only when the same code
     * arrives twice in a row, and a new code is only stored.
     */
    public final void handleErrorCode(int errorCode) {
        retryCount = 0;
        successCount.addAndGet(1);
        if (lastErrorCode == errorCode) {
            if (listener != null) {
                listener.onActionStart(errorCode);
            }
        } else {
            lastErrorCode = errorCode;
        }
    }

    public int timeoutMillis = 10 * 1000;

    /**
     * Like checkRetry, but on the (maxRetryCount + 1)th rejected frame it clears only the
     * collected data and counters, keeping state, timer and model, and notifies onActionStart with
     * the flag.
     */
    public final void handleRetryFace(int faceFlag) {
        if (retryCount == maxRetryCount) {
            retryCount = 0;
            resetCollect();
            if (listener != null) {
                listener.onActionStart(faceFlag);
            }

        } else {
            retryCount++;
        }
    }

    /**
     * The listener must be non-null; a flag equal to the previous frame's is not reported.
     */
    public final void notifyFaceChange(int faceFlag) {
        if (lastFaceFlag == faceFlag) return;
        listener.onFaceChange(faceFlag);
    }

    public final void notifyFailed(int errCode, String message) {
        if (listener != null) {
            listener.onFailed(errCode, message);
        }
    }

    /**
     * Stops the countdown and logs the elapsed time in whole seconds (12 345 ms gives 12). It then
     * marks the next frame callback as the last and hands the lists to the listener. Colorful mode
     * passes liveAttackPics in the second list slot, mode value 10 also passes bestScorePic, and
     * other modes pass normalPics.
     */
    public final void reportSuccess() {
        if (null != countDownTimer) {
            countDownTimer.cancel();// 中止倒计时
        }
        Map<String, Object> lg = new HashMap<>();
        lg.put("take_time", (System.currentTimeMillis() - startTime) / 1000);
        Omega.trackEvent("tech_sstg_onesdk_detect_end", OneSdkManager.wrapParams(lg));
        strategy.getController().getBuryPoint().reportDetectEnd(mode, "success");
        FrameCallbackHelper.getInstance().setCallbackStatus(PreviewCallbackStatus.CALLBACK_LAST);
        if (listener != null) {
            if (mode == ConUtil.BIO_MODE_COLORFUL) {
                listener.onSuccess(retryStep, qualityPics, liveAttackPics, secondaryPics, null, featureList);
            } else if (mode == 10) {
                listener.onSuccess(retryStep, qualityPics, liveAttackPics, secondaryPics, bestScorePic, featureList);
            } else {
                listener.onSuccess(retryStep, qualityPics, normalPics, secondaryPics, null, featureList);
            }
        }
    }

    /**
     * A valid frame clears retryCount, so only rejected frames that are not broken up by a valid
     * one lead to a restart.
     */
    public final void increaseSuccess() {
        retryCount = 0;
        successCount.addAndGet(1);
        if (listener != null) {
            listener.onFrameRetry();
        }
    }

    /**
     * Clears collected pictures, features and trace frames and zeroes the counter. The colorful
     * modes also reset the consecutive-frame gate and their phase or stage and notify onReset; a
     * 0% percent is then reported. The listener must be non-null in the colorful modes.
     */
    public void resetCollect() {
        OneSdkManager.currentStatus = -1;
        lastErrorCode = -1;
        clearCollectedData();
        if (successCount != null) {
            successCount.set(0);
        }
        //二次采集重置
        if (ConUtil.BIO_MODE_COLORFUL == mode || ConUtil.BIO_MODE_ACTION_COLORFUL == mode) {
            consecutiveFails = 0;
            collectPhase = MODE_NONE;
            stage = STATE_NONE;
            listener.onReset();
        }
        reportCollectPercent();
    }

    /**
     * fallbackPic is kept so getBestPic still has a frame; scoreList is cleared with featureList
     * because addFeature creates both together.
     */
    public final void clearCollectedData() {
        if (qualityPics != null) qualityPics.clear();
        if (normalPics != null) normalPics.clear();
        if (secondaryPics != null) secondaryPics.clear();
        if (liveAttackPics != null) liveAttackPics.clear();
        if (featureList != null) {
            featureList.clear();
            scoreList.clear();
        }
        if (behaviorQueue != null) {
            behaviorQueue.clear();
        }
        bestScorePic = null;
    }

    /**
     * Keeps the featureLimit vectors with the highest attack scores. Example with limit 2 and
     * scores [0.3, 0.8]: a new 0.5 replaces 0.3, while 0.2 or 0.3 is dropped; ties keep the old
     * entry and the first lowest score is the one replaced.
     */
    public final void addFeature(float[] feature, float attackScore) {
        if (featureList == null) {
            featureList = new CopyOnWriteArrayList<>();
            scoreList = new ArrayList<>();
        }
        if (featureList.size() < featureLimit) {
            featureList.add(feature);
            scoreList.add(attackScore);
        } else {
            float fScore = scoreList.get(0);
            int fIndex = 0;
            int i = 0;
            for (Float fCurScore : scoreList) {
                if (fCurScore < fScore) {
                    fScore = fCurScore;
                    fIndex = i;
                }
                i++;
            }
            if (attackScore > fScore) {
                featureList.set(fIndex, feature);
                scoreList.set(fIndex, attackScore);
            }
        }
    }

    /**
     * Wraps the frame with its scores and face box and offers it to qualityPics by quality score.
     * The colorful modes also track the best frame in stage 1 or sample frames for liveAttackPics
     * while collecting. Other modes offer it to normalPics by getPicScore.
     */
    public final void savePicture(DiFaceResultBean result, byte[] nv21, int dataWidth, int dataHeight, String taskId) {
        PicWithScore picWithScore = new PicWithScore();

        picWithScore.qualityScore = result.quality_score;
        picWithScore.attackScore = result.attack_score;
        picWithScore.data = nv21;
        picWithScore.width = dataWidth;
        picWithScore.height = dataHeight;
        picWithScore.x1 = result.x1;
        picWithScore.x2 = result.x2;
        picWithScore.y1 = result.y1;
        picWithScore.y2 = result.y2;
        if (qualityPics == null) qualityPics = new CopyOnWriteArrayList<>();

        if (qualityPics.size() < maxQualityPics) {
            qualityPics.add(picWithScore);
        } else {
            replaceLowestQuality(picWithScore, qualityPics);
        }

        if (mode == ConUtil.BIO_MODE_COLORFUL || mode == ConUtil.BIO_MODE_ACTION_COLORFUL) {
            // Stage 1 is the action stage of action plus colorful mode; only the single best frame
            // by getPicScore is kept.
            if (1 == stage) {
                if (bestScorePic == null || getPicScore(picWithScore) > getPicScore(bestScorePic)) {
                    bestScorePic = picWithScore;
                }
            } else if (1 == collectPhase || STATE_THREE == stage) {
                // With sampleInterval 5, frames saved when the count is 5, 10, 15 and so on are
                // kept; callers raise the count before saving.
                if (successCount.get() > 0 && successCount.get() % sampleInterval == 0) {
                    if (liveAttackPics == null) liveAttackPics = new CopyOnWriteArrayList<>();
                    //防攻击采集阶段保留部分
                    picWithScore.taskId = taskId;
                    picWithScore.lightValue = strategy.getLightValue();
                    liveAttackPics.add(picWithScore);
                }
            }
        } else {
            //常规模式
            if (normalPics == null) normalPics = new CopyOnWriteArrayList<>();
            if (normalPics.size() < maxNormalPics) {
                normalPics.add(picWithScore);
            } else {
                replaceLowestNormal(picWithScore, normalPics);
            }
        }
    }

    /**
     * Set by build to guideExtra.colorCount; only the colorful modes use it.
     */
    public int sampleInterval; //防攻击图片的采样间隔

    /**
     * 跟踪当前最好的图片
     */
    public final void replaceLowestNormal(PicWithScore result, List<PicWithScore> normalPics) {
        double score;
        double lowestScore = getPicScore(normalPics.get(0));
        double newScore;
        int index = 0;
        int realIndex = 0;
        for (PicWithScore s : normalPics) {
            score = getPicScore(s);
            if (score < lowestScore) {
                realIndex = index;
                lowestScore = score;
            }
            index++;
        }

        newScore = getPicScore(result);
        if (newScore > lowestScore) {
            //替换
            normalPics.set(realIndex, result);
        }
    }

    /**
     * 跟踪质量分最高的图片
     */
    public final void replaceLowestQuality(PicWithScore result, List<PicWithScore> qualityPics) {
        // Same rule as replaceLowestNormal but by qualityScore alone; the list must be non-empty,
        // and a frame with an equal score does not replace the lowest.
        double score;
        double lowestScore = qualityPics.get(0).qualityScore;
        double newScore;
        int index = 0;
        int realIndex = 0;
        for (PicWithScore s : qualityPics) {
            score = s.qualityScore;
            if (score < lowestScore) {
                realIndex = index;
                lowestScore = score;
            }
            index++;
        }

        newScore = result.qualityScore;
        if (newScore > lowestScore) {
            //替换
            qualityPics.set(realIndex, result);
        }
    }

    /**
     * A null picture scores 0.0.
     */
    public final double getPicScore(PicWithScore pic) {
        if (pic == null) return 0.0;
        return useBlurScore ? pic.attackScore : pic.qualityScore;
    }

    /**
     * With the default maxQualityPics of 1 this is the highest-quality frame seen; without saved
     * pictures it is the latest fallback frame, or null if no frame has arrived.
     */
    public PicWithScore getBestPic() {
        if (qualityPics != null && qualityPics.size() > 0) {
            return qualityPics.get(0);
        }
        return fallbackPic;
    }


    /**
     * Setters only store values; build applies defaults and derives the counts, so build must be
     * called last.
     */
    public static class Builder {
        public DetectHelper detectHelper;

        public Builder(DiFaceDetectStrategy strategy) {
            detectHelper = new DetectHelper(strategy);
        }

        /**
         * Order matters: interval, frameCount and sampleCount are corrected first because the
         * derived counts use them. Then the behavior queue and the countdown are created, the
         * latter from totalCountdown as set by that time.
         */
        public DetectHelper build() {
            if (detectHelper.intervalMillis < 1000) {
                detectHelper.intervalMillis = 1000;
            }
            if (detectHelper.frameCount <= 0) {
                detectHelper.frameCount = 30;
            }
            if (detectHelper.sampleCount > detectHelper.frameCount) {
                detectHelper.sampleCount = 3;
            }
            if (ConUtil.BIO_MODE_COLORFUL == detectHelper.mode || ConUtil.BIO_MODE_ACTION_COLORFUL == detectHelper.mode) {
                // Example: colorMode 2 and colorCount 5 give targetCount 10 and sampleInterval 5;
                // guideExtra must be set for these modes.
                detectHelper.targetCount = detectHelper.guideExtra.colorMode * detectHelper.guideExtra.colorCount;
                detectHelper.sampleInterval = detectHelper.guideExtra.colorCount;
            } else {
                // frameCount / sampleCount is integer division before the float factor: 30 and 4
                // give 7, times 3.0 gives 21.
                detectHelper.targetCount = (int) ((detectHelper.frameCount / detectHelper.sampleCount) * detectHelper.satisfyRatio);
            }
            // With 30 and 4 and scale 1, minCount and maxFailCount are both 7.
            detectHelper.minCount = (int) ((detectHelper.frameCount / detectHelper.sampleCount) * detectHelper.scale);
            detectHelper.maxFailCount = (int) ((detectHelper.frameCount / detectHelper.sampleCount) * (float) 1);
            detectHelper.initBehaviorQueue();
            detectHelper.createCountdown(detectHelper.totalCountdown);
            // Returns the same instance on every call; later changes through the Builder write
            // straight into it.
            return detectHelper;
        }

        public Builder withMaxNormalPics(int maxNormalPics) {
            detectHelper.maxNormalPics = maxNormalPics;
            return this;
        }

        public Builder withMode(int mode) {
            detectHelper.mode = mode;
            return this;
        }

        public Builder withRatioMax(double ratioMax) {
            detectHelper.ratioMax = ratioMax;
            return this;
        }

        public Builder withRatioMin(double ratioMin) {
            detectHelper.ratioMin = ratioMin;
            return this;
        }

        public Builder withListener(IBioassayListener listener) {
            detectHelper.listener = listener;
            return this;
        }

        public Builder withActionSeq(int[] seq) {
            detectHelper.actionSeq = seq;
            return this;
        }

        public Builder withIntervalMillis(int intervalMillis) {
            detectHelper.intervalMillis = intervalMillis;
            return this;
        }

        public Builder withSatisfyRatio(float satisfyRatio) {
            detectHelper.satisfyRatio = satisfyRatio;
            return this;
        }

        public Builder withScaleValue(float scale) {
            detectHelper.scale = scale;
            return this;
        }

        public Builder withTotalCountdown(int totalCountdown) {
            detectHelper.totalCountdown = totalCountdown;
            return this;
        }

        public Builder withMaxRetryCount(int maxRetryCount) {
            detectHelper.maxRetryCount = maxRetryCount;
            return this;
        }

        public Builder withLowFrameLimit(int lowFrameLimit) {
            detectHelper.lowFrameLimit = lowFrameLimit;
            return this;
        }

        public Builder withStableFrames(int stableFrames) {
            detectHelper.stableFrames = stableFrames;
            return this;
        }

        public Builder withFeatureLimit(int featureLimit) {
            detectHelper.featureLimit = featureLimit;
            return this;
        }

        public Builder withFrameCount(int frameCount) {
            detectHelper.frameCount = frameCount;
            return this;
        }

        public Builder withSampleCount(int sampleCount) {
            detectHelper.sampleCount = sampleCount;
            return this;
        }

        public Builder withGuideColorInfo(GuideColorInfo colorInfo) {
            detectHelper.guideColorInfo = colorInfo;
            return this;
        }

        public Builder withGuideExtra(GuideExtra guideExtra) {
            detectHelper.guideExtra = guideExtra;
            return this;
        }

        public Builder withQualityThreshold(float qualityThreshold) {
            detectHelper.qualityThreshold = qualityThreshold;
            return this;
        }

    }

    /**
     * strategy.getGuideResponse() must be non-null here. Attack scores rank pictures only when the
     * attack model is available and the quality-score switch is off.
     */
    private DetectHelper(DiFaceDetectStrategy strategy) {
        this.strategy = strategy;
        this.steadyConfig = strategy.getGuideResponse().steady;
        useBlurScore = ModelUtil.isAttackModelAvailable() && !ApolloHolder.isQualityScoreEnabled();
    }

    /**
     * 检测回调
     */
    public interface IBioassayListener {
        //通知各个状态码
        void onFrameFlag(int flag);

        /**
         * 动作开始
         *
         * @param action 人脸状态
         */
        void onActionStart(int action);

        /**
         * 动作切换准备
         *
         * @param oldAction   旧动作
         * @param newAction   新动作
         * @param index       下标
         * @param actionTotal 总数
         */
        void onActionChange(int oldAction, int newAction, int index, int actionTotal);

        /**
         * 动作失败
         *
         * @param action 动作索引
         */
        void onActionFail(int action);

        /**
         * 对应采集模式回调
         *
         * @param qualityPics     质量分最优的采图
         * @param normalPics      其他采图
         * @param actionPics      二次采集的图片
         * @param combinePics     得分最优图片
         */
        void onSuccess(int retryStep, List<PicWithScore> qualityPics, List<PicWithScore> normalPics
                , List<PicWithScore> actionPics, PicWithScore combinePics, List<float[]> featureList);

        /**
         * 人脸异常时的状态回调
         *
         * @param faceStatus 人脸状态
         */
        void onFaceStatus(int faceStatus);

        /**
         * 正在收集
         *
         * @param percent 收集百分比
         */
        void onCollectPercent(int percent);

        /**
         * 收集严重失败
         *
         * @param errCode 错误码
         * @param message 错误描述
         */
        void onFailed(int errCode, String message);

        /**
         * 重试次数到达上限
         *
         * @param flag 当时的人脸FLAG
         */
        void onPass(int flag);

        /**
         * 采集重置
         */
        void onReset();

        /**
         * 人脸状态变化
         */
        void onFaceChange(int direction);

        /**
         * 检测到有效人脸帧
         */
        void onFrameRetry();


        /**
         * 采集阶段结束
         */
        void onCollectEnd();

        /**
         * 连续有效帧达到阈值
         */
        void onCollectFull();

        /**
         * 特征向量回调
         *
         * @param featureList 特征向量列表
         */
        void onFeatureList(List<float[]> featureList);

        /**
         * 倒计时
         *
         * @param seconds 秒数 -1表示不显示
         */
        void onCountdown(int seconds);

        /**
         * 活体指令检测开始
         */
        void onLivenessStart();

        /**
         * 人脸框进度
         *
         * @param percent 占比
         * @param count   采集结果
         */
        void onProgress(int percent, int count);
    }

    /**
     * Among the fields here, only passCodes and colorStep are read in this class; the defaults
     * apply when the caller changes nothing.
     */
    public static class GuideColorInfo {
        public float qualityRatio = 0.5f; //质量占比
        public int[] passCodes = new int[]{0, 15, 16, 17};
        public float ratioStart = 0.2f;
        public float ratioMid = 0.15f;
        public float ratioEnd = 0.15f;
        public int colorLevel = 3;
        public int colorOffset = 0;
        public int colorStep = 5;
        public String tips = "";
        /**
         * Linear scan of passCodes; a null array contains nothing, so every flag is then accepted
         * in handleMatchedFrame.
         */
        public boolean containsCode(int code) {
            boolean exist = false;
            if (passCodes != null) {
                for (int i : passCodes) {
                    if (i == code) {
                        exist = true;
                        break;
                    }
                }
            }
            return exist;
        }
    }

    /**
     * colorCount is a divisor in reportProgress and the modulus for picture sampling, so it must
     * not be 0 in the colorful modes.
     */
    public static class GuideExtra {
        public String[] colors = new String[]{"#FFFFFFFF"};
        public int[] gradientColors = new int[]{-1};
        //重复次数
        public int colorMode = 1;
        /**
         * Colors per round: the sampling interval and the unit reportProgress counts in.
         */
        public int colorCount = 5;
    }


}
