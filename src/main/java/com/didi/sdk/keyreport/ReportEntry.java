/*
 * Opens the map reporting UI for a host screen: a bottom report dialog, a web page for adding or
 * correcting a place, a verification dialog, and an event vote view shown either as a popup or as
 * a fragment. The constructor stores the activity, fix info and real-time info that the instance
 * methods read. If the activity is invalid, nothing is stored, and the report dialog, detail and
 * verify methods return early. Each kind of UI keeps its current dialog in its own field, and the
 * status, close and lifecycle methods act only on what those fields hold. Static helpers read the
 * remote switch and preload pictures.
 */
package com.didi.sdk.keyreport;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.didi.common.map.model.LatLng;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.nav.driving.glidewrapper.GlideWrapper;
import com.didi.nav.driving.glidewrapper.RequestWrapperListener;
import com.didi.nav.driving.glidewrapper.exception.GlideWrapperException;
import com.didi.nav.driving.glidewrapper.transformation.CenterCropTransformation;
import com.didi.nav.driving.glidewrapper.transformation.RoundRectTransformation;
import com.didi.sdk.keyreport.apolloparameter.DialogInfo;
import com.didi.sdk.keyreport.callback.FetchEventVoteDetailCallBack;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.keyreport.reportparameter.input.EventVoteParams;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.reportparameter.input.RealTimeInfo;
import com.didi.sdk.keyreport.reportparameter.input.TrafficInfo;
import com.didi.sdk.keyreport.tools.ApolloUtil;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.DimenUtil;
import com.didi.sdk.keyreport.tools.KeyReportWebUtil;
import com.didi.sdk.keyreport.tools.LogUtils;
import com.didi.sdk.keyreport.tools.RpcServiceEventVote;
import com.didi.sdk.keyreport.ui.widge.popupdialog.BasePopUpView;
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupDialog;
import com.didi.sdk.keyreport.ui.widge.popupdialog.BottomPopupWindowDialog;
import com.didi.sdk.keyreport.ui.widge.popupdialog.DolphinBottomPopupWindowDialog;
import com.didi.sdk.keyreport.ui.widge.popupdialog.IBottomPopupWindowDialog;
import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;
import com.didi.sdk.keyreport.userexp.view.UserEXPFragment;
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPCommonViewModel;
import com.didi.sdk.keyreport.verification.MapVerifyCallBack;
import com.didi.sdk.keyreport.verification.MapVerifyDialog;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.security.safecollector.WsgSecInfo;
import com.sdk.poibase.PoiBaseBamaiLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

/**
 * 一键上报入口类
 * 其他业务接入时，需new一个ReportEntry对象
 */

public class ReportEntry {
    private static final String TAG = "ReportEntry";
    /**
     * Static, so every ReportEntry shares it; each successful constructor call overwrites it with
     * its fix info's phone number, or an empty string when fix info is null.
     */
    public static String phoneNum = "";

    /**
     * Selects the web page that showReportDetail opens; TYPE_OTHERS builds no URI, so that call
     * returns without opening anything.
     */
    public enum DetailPageType {
        TYPE_ADD_NEW, TYPE_REPORT_ERROR, TYPE_OTHERS
    }

    private Activity mActivity;
    private FixInfo mFixInfo;
    private RealTimeInfo mRealTimeInfo;
    /**
     * Set only after a report dialog with at least one group is shown; the config callback,
     * forceFinishReport and isReportDialogOpen read it.
     */
    private BottomPopupDialog mCurrentBottomPopupDialog;
    private MapVerifyDialog mapVerifyDialog;
    /**
     * Holds either the vote popup or the vote fragment; it is created once and reused by later
     * show calls until onDestroy clears it.
     */
    private IBottomPopupWindowDialog mBottomPopupWindow;
    /**
     * Created on the first fetchEventVoteDetail call and reused afterwards.
     */
    private RpcServiceEventVote eventVoteService;


    /**
     * Stamped at the start of showReportDialog and compared in the config callback, so a second
     * show call moves the one-second window for any callback still pending.
     */
    long beginLoadTime = 0;

    /**
     * 一键上报入口类
     * 传入的Activity无效时不做任何初始化。
     *
     * @param activity
     * @param fixInfo
     * @param realTimeInfo
     */
    public ReportEntry(@NonNull Activity activity, FixInfo fixInfo, RealTimeInfo realTimeInfo) {
        // An invalid activity leaves every field null and phoneNum unchanged.
        if (CommonUtil.invalidActivity(activity)) {
            return;
        }
        // Stores the value WsgSecInfo.n0 returns for the application context as the shared
        // application id.
        CommonUtil.setApplicationId(WsgSecInfo.n0(activity.getApplicationContext()));
        mActivity = activity;
        mFixInfo = fixInfo;
        mRealTimeInfo = realTimeInfo;
        phoneNum = (fixInfo != null) ? fixInfo.getPhonenum() : "";
        LogUtils.d("ReportJoey", "ReportEntry initial.");
        // Clears the one-key cache directory each time an entry is built, so files from an earlier
        // entry do not carry over.
        cleanCacheFile();
        new UrlRpcInterceptorV2();
        // Logs "empty" when the converted real-time params are null, even if mRealTimeInfo itself
        // is set.
        PoiBaseBamaiLog.g("ONE_KEY_REPORT_BAMAI", "ReportEntry fixInfor %s, RealTimeInfo %s", mFixInfo == null ? "empty" : mFixInfo, CommonUtil.convertRealTimeParams(mRealTimeInfo) == null ? "empty" : mRealTimeInfo);
    }

    /**
     * Throws ReportException instead of returning a flag when the parameter, its context or its
     * order id is missing.
     */
    private static void checkReportHistoryParameter(ReportHistoryParameter param) {
        if (param == null || param.context == null || TextUtils.isEmpty(param.orderId)) {
            throw new ReportException("ReportHistoryParameter empty");
        }
    }

    /**
     * 清理一键上报缓存目录
     *
     * @return
     */
    private boolean cleanCacheFile() {
        // Always returns true whatever the delete did.
        CommonUtil.deleteRecursive(CommonUtil.getOneKeyDir(mActivity));
        return true;
    }

    /**
     * 获取Apollo动态开关（默认值为true），需要其他默认值时请调用带默认值的isApolloReady
     *
     * @return
     */
    public static boolean isApolloReady(String productId) {
        // Passes productId as the switch key, with true as the default.
        return CommonUtil.isApolloReady(productId, true);
    }

    /**
     * 获取Apollo动态开关
     *
     * @param isAllow 管控开关默认值
     * @return
     */
    public static boolean isApolloReady(boolean isAllow) {
        // Reads the switch with a null key and the caller's default.
        return CommonUtil.isApolloReady(null, isAllow);
    }

    /**
     * Products in UN_SUPPORT_PRODUCT_LIST get no report UI; it reads mFixInfo, so it depends on
     * the fix info given to the constructor.
     */
    private boolean isReject() {
        return Constant.UN_SUPPORT_PRODUCT_LIST.contains(mFixInfo.getProductid());
    }

    /**
     * An unsupported product returns false before the switch is read; otherwise key is looked up
     * with default true.
     */
    public static boolean isApolloReady(String key, String productId) {
        if (isUnsportProductId(productId)) {
            return false;
        }
        return CommonUtil.isApolloReady(key, true);
    }

    private static boolean isUnsportProductId(String productId) {
        return Constant.UN_SUPPORT_PRODUCT_LIST.contains(productId);
    }

    /**
     * Same product gate as above, then the null-key switch with the caller's default.
     */
    public static boolean isApolloReady(boolean isAllow, String productId) {
        if (isUnsportProductId(productId)) {
            return false;
        }
        return CommonUtil.isApolloReady(null, isAllow);
    }


    /**
     * 打开一键上报弹窗
     */
    public void showReportDialog() {
        // Opens the dialog with auto close and full screen off and no traffic info.
        showReportDialog(false, false);
    }

    /**
     * 打开新增或报错的详情页面
     *
     * @param param
     */
    public void showReportDetail(DetailPageType type, ExtraPoiParams param) {
        if (CommonUtil.invalidActivity(mActivity)) {
            return;
        }

        if (isReject()) {
            return;
        }
        Uri uri = null;
        // Only the add-new and report-error types build a URI; a null URI from the util also ends
        // the call below.
        if (type == DetailPageType.TYPE_ADD_NEW) {
            uri = KeyReportWebUtil.getPassengeAddNewUri(mRealTimeInfo, mFixInfo, param);
        } else if (type == DetailPageType.TYPE_REPORT_ERROR) {
            uri = KeyReportWebUtil.getPassengeReportWrongUri(mRealTimeInfo, mFixInfo, param);
        }

        if (uri == null) {
            return;
        }

        PoiBaseBamaiLog.g("ONE_KEY_REPORT_BAMAI", "param of showReportDetail:%s", param == null ? "empty" : param);
        // If no activity can handle the web intent, the exception is swallowed and nothing opens.
        try {
            Intent intent = KeyReportWebUtil.getWebActivityIntent(uri, mActivity);
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {

        }
    }

    /**
     * POI 相关参数
     */
    public static class ExtraPoiParams {
        /**
         * Public fields filled by the caller and handed to the detail URI builders.
         */
        public String poiid; // poi id
        public String displayname; // poi名称
        public String address; // 地址
        public LatLng latlng; // 经纬度
        public String userid; // 用户id
        public String entranceType; // 入口类型
        public String locationType; // 定位类型

        @Override
        public String toString() {
            // Used by the log line in showReportDetail; latlng prints through its own toString.
            return "ExtraPoiParams{" +
                    "poiid='" + poiid + '\'' +
                    ", displayname='" + displayname + '\'' +
                    ", address='" + address + '\'' +

                    ", latlng=" + latlng +
                    ", userid='" + userid + '\'' +
                    ", entranceType=" + entranceType +
                    ", locationType=" + locationType +
                    '}';
        }
    }

    public void showReportDialog(boolean autoClose, boolean autoLocate) {
        // Delegates with isFullScreen false and no traffic info.
        showReportDialog(autoClose, false, null);
    }

    /**
     * Picks the dialog data and layout by client and page, shows it only when there is something
     * to list, and for driver pages starts a timer that closes it.
     */
    public void showReportDialog(boolean autoClose, boolean isFullScreen, TrafficInfo trafficInfo) {
        if (CommonUtil.invalidActivity(mActivity)) {
            return;
        }

        if (isReject()) {
            return;
        }

        BottomPopupDialog bottomPopupDialog;
        beginLoadTime = System.currentTimeMillis();
        boolean isDriverClient = CommonUtil.isDriverClient(mFixInfo);
        boolean isCachedData = false;
        boolean isDriverPage = false;
        boolean dialogAutoClose = autoClose;
        DialogInfo dialogInfo = null;
        if (isDriverClient) {
            String pageId = mRealTimeInfo.getCurrentPageId();
            // Driver pages 3, 5 and 9 get the half-screen layout; other driver pages fall to the
            // full-screen branch.
            if ("3".equals(pageId) || "5".equals(pageId) || "9".equals(pageId)) {
                isDriverPage = true;
                // Traffic info with non-empty JsonStr counts as cached data and replaces the
                // remote config fetch below.
                isCachedData = (trafficInfo != null && !TextUtils.isEmpty(trafficInfo.JsonStr));
                if (isCachedData) {
                    try {
                        dialogInfo = ApolloUtil.jasonParser(trafficInfo.JsonStr, true, true, mFixInfo.isNightMode());
                        dialogInfo.trafficInfo = trafficInfo;
                    } catch (JSONException e) {
                        // On a parse failure it falls back to the regular dialog info, but
                        // isCachedData stays true, so no remote fetch runs.
                        dialogInfo = ApolloUtil.getDialogInfo(mActivity, mFixInfo, mRealTimeInfo, true);
                    }
                } else {
                    dialogInfo = ApolloUtil.getDialogInfo(mActivity, mFixInfo, mRealTimeInfo, true);
                }
                bottomPopupDialog = new BottomPopupDialog(mActivity, dialogInfo, mFixInfo, mRealTimeInfo, BasePopUpView.PopupType.POPUP_TYPE_HALF_SCREEN, true);
                bottomPopupDialog.setTrafficInfo(trafficInfo);
                // Tracks a click event with button_type 1 each time the half-screen dialog is
                // built.
                Map lightEvent = new HashMap();
                lightEvent.put("button_type", 1);
                Omega.trackEvent("map_report_light_ck", lightEvent);
            } else {
                // Driver pages other than 3, 5 and 9 never auto close, whatever the caller passed.
                dialogAutoClose = false;
                dialogInfo = ApolloUtil.getDialogInfo(mActivity, mFixInfo, mRealTimeInfo, false);
                bottomPopupDialog = new BottomPopupDialog(mActivity, dialogInfo, mFixInfo, mRealTimeInfo, BasePopUpView.PopupType.POPUP_TYPE_FULL_SCREEN, true);
            }
        } else {
            dialogInfo = ApolloUtil.getDialogInfo(mActivity, mFixInfo, mRealTimeInfo, false);
            // The passenger full-screen layout differs from the driver one only in the last
            // argument.
            bottomPopupDialog = new BottomPopupDialog(mActivity, dialogInfo, mFixInfo, mRealTimeInfo, BasePopUpView.PopupType.POPUP_TYPE_FULL_SCREEN, false);
        }
        if (!isCachedData) {
            // The fetched config can refresh the dialog only when it arrives soon enough.
            ApolloUtil.fetchItemsConfig(mActivity, mFixInfo, mRealTimeInfo, isDriverPage, new ApolloUtil.FetchConfigCallback() {
                @Override
                public void onLoadDataFinish(DialogInfo lastDialogInfo) {
                    long loadFinishTime = System.currentTimeMillis();
                    if (mCurrentBottomPopupDialog != null && lastDialogInfo != null) {
                        // For example, a start at time T and a finish at T+800 ms repopulate the
                        // current dialog; a finish at T+1200 ms is ignored and the initial data
                        // stays.
                        if (loadFinishTime - beginLoadTime < 1000) {
                            mCurrentBottomPopupDialog.populateData(lastDialogInfo);
                        }
                    }
                }
            });
        }

        LogUtils.d("ReportJoey", "showReportDialog DialogInfo:%s, ", dialogInfo);
        // With null or empty groups nothing is shown, and mCurrentBottomPopupDialog keeps any
        // earlier dialog.
        if (dialogInfo != null && dialogInfo.groups != null && !dialogInfo.groups.isEmpty()) {
            bottomPopupDialog.setFullscreen(dialogAutoClose, isFullScreen);
            bottomPopupDialog.show();
            if (CommonUtil.isDriverClient(mFixInfo) && isDriverPage) {
                // Captured so the timer acts on the dialog it was started for, even if a newer
                // dialog replaces the field.
                final BottomPopupDialog oldPopupDialog = bottomPopupDialog;
                Handler driverHandler = new Handler();
                driverHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The timer closes the dialog only if it is still showing and its own flag
                        // allows timed closing.
                        if (oldPopupDialog.isShowing() && oldPopupDialog.isAllowDialogTimerClose) {
                            CommonUtil.trackEvent("map_report_uploadend_ck", CommonUtil.getUserType(mFixInfo));
                            try {
                                if (oldPopupDialog.mBottomPopupView != null) {
                                    // The close type is set before dismiss so the view can report
                                    // why it closed.
                                    oldPopupDialog.mBottomPopupView.setCloseType("3");
                                }
                                oldPopupDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, Constant.DRIVER_MAX_OPEN_DURATION);
            }
            mCurrentBottomPopupDialog = bottomPopupDialog;
        }

    }

    /**
     * 上报结束后调用，强制finishReport
     *
     * @param context
     */
    public void forceFinishReport(Context context) {
        // Nothing happens unless a report dialog with a view exists; close type "4" marks this
        // forced close.
        if (mCurrentBottomPopupDialog != null && mCurrentBottomPopupDialog.mBottomPopupView != null) {
            mCurrentBottomPopupDialog.mBottomPopupView.setCloseType("4");
            mCurrentBottomPopupDialog.forceFinish(context);
            LogUtils.d("ReportJoey", "forceFinishReport.");
        }
    }

    /**
     * 一键上报弹窗是否处于打开状态
     *
     * @return
     */
    public boolean isReportDialogOpen() {
        // False when no dialog has been shown yet or the last one is closed.
        return mCurrentBottomPopupDialog != null && mCurrentBottomPopupDialog.isShowing();
    }


    public static interface DialogCallback {
        void onDialogDismiss();
    }

    /**
     * Forwards to whichever vote popup or fragment is current; with none it does nothing.
     */
    public void onPause() {
        if (mBottomPopupWindow != null) {
            mBottomPopupWindow.onPause();
        }
    }

    public void onResume() {
        if (mBottomPopupWindow != null) {
            mBottomPopupWindow.onResume();
        }
    }

    /**
     * 释放弹窗引用
     */
    public void onDestroy() {
        // Only drops the reference and does not dismiss anything, so the next vote show call
        // builds a fresh popup.
        mBottomPopupWindow = null;
    }



    /**
     * Returns without showing for a null param, an invalid activity or fewer than two buttons.
     */
    public void showVerifyDialog(VerificationEventParam param) {
        if (param == null) {
            return;
        }
        if (CommonUtil.invalidActivity(mActivity)) {
            return;
        }
        if (isRejectVerifyDialogShow(param)) {
            return;
        }
        PoiBaseBamaiLog.g("ONE_KEY_REPORT_BAMAI", "param of showVerityDialog : %s", param);
        // A missing appId is filled with the same value the constructor stores as the application
        // id.
        if (TextUtils.isEmpty(param.appId)) {
            param.appId = WsgSecInfo.n0(mActivity.getApplicationContext());
        }
        // The first call builds the dialog; later calls reuse it and only swap in the new param.
        if (mapVerifyDialog == null) {
            mapVerifyDialog = new MapVerifyDialog(mActivity, param);
        } else {
            mapVerifyDialog.upDateMapVerifyDialogParam(param);
        }
        mapVerifyDialog.show();
    }

    /**
     * 按钮少于两个时不展示验证弹窗
     *
     * @param param
     * @return
     */
    private boolean isRejectVerifyDialogShow(VerificationEventParam param) {
        // For example, a list with one button gives 1 < 2, so the dialog is not shown.
        return param.buttonList.size() < 2;
    }

    /**
     * Does nothing before the first verify dialog is built.
     */
    public void forceCloseVerifyDialog(int code) {
        if (mapVerifyDialog != null) {
            mapVerifyDialog.dissmissDialog(code);
        }
    }

    /**
     * Attaches only to an existing verify dialog, so call it after showVerifyDialog; earlier calls
     * are dropped.
     */
    public void setMapVerifyCallBackListener(MapVerifyCallBack callBackListener) {
        if (mapVerifyDialog != null) {
            mapVerifyDialog.setMapVerifyCallBackListener(callBackListener);
        }
    }

    /**
     * False before any verify dialog is created.
     */
    public boolean isVerifyDialogShow() {
        return mapVerifyDialog != null && mapVerifyDialog.isShowing();
    }

    /**
     * 预加载地图验证图片
     *
     * @param context  ApplicationContext
     * @param width    ContainerView宽度
     * @param listener PreloadPictureStatusListener
     */
    public static void preLoadPicture(@NonNull Context context, int width, String picUrl, @NonNull final PreloadPictureStatusListener listener) {

        // In portrait the screen width is used and the passed width is ignored; in landscape the
        // passed width is used. Then 40 dp is taken off.
        int containerWidth = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ? CommonUtil.getScreenWidthWithoutCathe(context) : width;
        containerWidth -= DimenUtil.dip2px(context, 40);
        final String url = picUrl;

        GlideWrapper.i(context)
                .b()
                .K(url)
                .i(4)
                .T(new CenterCropTransformation(), new RoundRectTransformation(4))
                .J(new RequestWrapperListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideWrapperException e, @Nullable Object o, boolean b) {
                        // Hands back the url so a caller preloading several pictures can tell
                        // which one failed.
                        listener.onFailed(url);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@Nullable Drawable drawable, @Nullable Object o, boolean b) {
                        // Hands back the url of the picture that loaded.
                        listener.onSuccess(url);
                        return false;
                    }
                })
                .Q(containerWidth, (int) (containerWidth * 188f / 335f));
    }

    public interface PreloadPictureStatusListener {
        public void onSuccess(String url);
        public void onFailed(String url);
    }

    /**
     * 获取事件投票详情，并预加载图片
     *
     * @param eventId
     * @param picUrl
     */
    public void fetchEventVoteDetail(String eventId, String picUrl, FetchEventVoteDetailCallBack callBack) {


        // Built lazily from mActivity, so the constructor must have received a valid activity.
        if (eventVoteService == null) {
            eventVoteService = NetworkParameter.getRpcService(mActivity, RpcServiceEventVote.class, "https://poi.map.example");
        }

        // The request parameters come from the fix info, the event id and the application context.
        HashMap<String, Object> eventDetailParameter = NetworkParameter.getEventDetailParameter(mFixInfo, eventId, mActivity.getApplicationContext());
        eventVoteService.fetchEventVoteDetail(eventDetailParameter, new RpcService.Callback<EventVoteDetail>() {
            @Override
            public void onFailure(IOException e) {
                if (callBack != null) {
                    // The event id is echoed back so the caller can match the answer to its
                    // request; a failure passes only the exception message.
                    callBack.onFailure(eventId, e.getMessage());
                }
            }

            @Override
            public void onSuccess(EventVoteDetail eventVoteDetail) {
                // The parsed detail goes back with the same event id; a null callback drops the
                // result.
                if (callBack != null) {
                    callBack.onSuccess(eventId, eventVoteDetail);
                }
            }
        });

        // The 51 dp square thumbnail preload runs beside the network request, whatever that
        // request returns.
        if (!TextUtils.isEmpty(picUrl)) {
            int size = DimenUtil.dip2px(mActivity.getApplicationContext(), 51);
            GlideWrapper.i(mActivity.getApplicationContext())
                    .k(picUrl)
                    .T(new CenterCropTransformation(), new RoundRectTransformation(4))
                    .Q(size, size);
        }

    }

    /**
     * 显示页面
     */
    public void showEventVoteBottomView(View anchorView, EventVoteParams eventVoteParams, boolean autoClose, boolean isFullScreen) {
        // Uses showType 0 and no extend data, and logs after the view is shown.
        showEventVoteBottomView(anchorView, eventVoteParams, autoClose, isFullScreen, 0, null);
        PoiBaseBamaiLog.g("ONE_KEY_REPORT_BAMAI", "showEventVoteBottomView of ReportEntry: %s", eventVoteParams == null ? "param is empty" : eventVoteParams);

    }

    /**
     * extendData: 提供给业务方特殊数据
     **/
    public void showEventVoteFragment(int containerId, View anchorView, EventVoteParams eventVoteParams, boolean fullScreen, boolean hideNavigation, int showType, IBottomPopupWindowDialog.ExtendData extendData) {

        // Night mode is copied from fix info before either path, so eventVoteParams must not be
        // null.
        eventVoteParams.isNightMode = mFixInfo.isNightMode();
        // The fragment path needs a positive container id, user-EXP support in the params and a
        // FragmentActivity; otherwise the popup path runs.
        if (containerId > 0 && eventVoteParams.isSupportUserEXP && mActivity instanceof FragmentActivity) {
            Bundle bundler = new Bundle();
            bundler.putBoolean("PARAM_FULL_SCREEN", fullScreen);
            bundler.putBoolean("PARAM_HIDE_NAVIGATION", hideNavigation);
            bundler.putInt("PARAM_SHOW_TYPE", showType);
            bundler.putSerializable("PARAM_EXTEND_FIX_INFO", mFixInfo);

            // The view model is scoped to the activity, so the fragment reads the same extend data
            // and params set here.
            UserEXPCommonViewModel exptViewModel = ViewModelProviders.of((FragmentActivity) mActivity).get(UserEXPCommonViewModel.class);
            exptViewModel.setExtendData(extendData);
            exptViewModel.setEventVoteParams(eventVoteParams);
            UserEXPFragment fragment = UserEXPFragment.Companion.newInstance(bundler);
            if (fragment == null) {
                return;
            }
            // Stored in the shared field so onPause, onResume, hide and the status methods reach
            // the fragment.
            mBottomPopupWindow = fragment;
            androidx.fragment.app.FragmentManager manager = ((FragmentActivity)mActivity).getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            String eventTag = UserEXPFragment.class.getSimpleName();
            // Added to the back stack so a back press removes the fragment.
            transaction.addToBackStack(eventTag);
            transaction.add(containerId, fragment, eventTag);
            // Allowing state loss lets the commit go through even after the activity has saved its
            // state.
            transaction.commitAllowingStateLoss();
            PoiBaseBamaiLog.g("ONE_KEY_REPORT_BAMAI", "showEventVoteFragment display fragment, isSupportUserEXP=" + eventVoteParams.isSupportUserEXP + ",EventVoteParams=" + eventVoteParams.toString() + ", showType:" + showType + ",parentViewId=" + containerId);
        } else {
            // In this path the auto close setting comes from the params, not from a caller
            // argument.
            showEventVoteBottomView(anchorView, eventVoteParams, eventVoteParams.isAutoClose, fullScreen, showType, extendData);
            PoiBaseBamaiLog.g("ONE_KEY_REPORT_BAMAI", "showEventVoteFragment display dialog, isSupportUserEXP=" + eventVoteParams.isSupportUserEXP + ",EventVoteParams=" + eventVoteParams.toString() + ", showType:" + showType + ",parentViewId=" + containerId);
        }
    }

    public void showEventVoteBottomView(final View anchorView, EventVoteParams eventVoteParams, final boolean autoClose, final boolean isFullScreen, int showType, IBottomPopupWindowDialog.ExtendData extendData) {
        // Strips the phone keys from the tracking attributes before they reach the popup.
        if (eventVoteParams != null && eventVoteParams.omageAttrs != null) {
            eventVoteParams.omageAttrs.remove("phone");
            eventVoteParams.omageAttrs.remove("pub_phone");
        }
        // The popup style is fixed when it is first built; later calls with a different
        // useHaitunNewStyle keep the existing popup and only pass it new params.
        if (mBottomPopupWindow == null) {
            if (eventVoteParams.useHaitunNewStyle) {
                mBottomPopupWindow = new DolphinBottomPopupWindowDialog(mActivity, anchorView, mFixInfo, mRealTimeInfo, eventVoteParams);
            } else {
                mBottomPopupWindow = new BottomPopupWindowDialog(mActivity, anchorView, mFixInfo, mRealTimeInfo, eventVoteParams);
            }
        }
        eventVoteParams.isNightMode = mFixInfo.isNightMode();
        // The same popup instance receives each new set of params through showDialog.
        mBottomPopupWindow.showDialog(eventVoteParams, autoClose, isFullScreen, showType, extendData);
        PoiBaseBamaiLog.g("ONE_KEY_REPORT_BAMAI", "showEventVoteBottomView of ReportEntry: %s", eventVoteParams + ", showType:" + showType);

    }

    public void hideEventVoteBottomView(boolean isHideAllPopupPage) {
        if (mBottomPopupWindow != null) {
            PoiBaseBamaiLog.g("ONE_KEY_REPORT_BAMAI", "close dialog by outer");
            // isHideAllPopupPage is passed through to the current popup or fragment.
            mBottomPopupWindow.dismiss(isHideAllPopupPage);
        }
    }

    public boolean isEventVoteBottomViewOpen() {
        // Reads the field once so the null check and the call use the same instance.
        IBottomPopupWindowDialog current = mBottomPopupWindow;
        if (current != null) {
            return current.isEventVoteBottomViewOpen();
        }
        return false;
    }

    public boolean isReportEntryShow() {
        // True if either the report dialog or the event vote view is open.
        return isReportDialogOpen() || isEventVoteBottomViewOpen();
    }

    /**
     * Does nothing when no vote popup or fragment is held.
     */
    public void resetCountdownTime() {
        if (mBottomPopupWindow != null) {
            mBottomPopupWindow.resetCountDownTime();
        }
    }


    /**
     * Null when no vote popup or fragment is held.
     */
    public IBottomPopupWindowDialog.EventInfo getEventVoteBottomViewEventInfo() {
        if (mBottomPopupWindow != null) {
            return mBottomPopupWindow.getEventVoteBottomViewEventInfo();
        }
        return null;
    }

    /**
     * Together with the next method, it splits an open view by isAutoShow, so at most one of the
     * two is true.
     */
    public boolean isShowingAutoEventVoteBottomView() {
        return mBottomPopupWindow != null && mBottomPopupWindow.isEventVoteBottomViewOpen() && mBottomPopupWindow.isAutoShow();
    }

    public boolean isShowingManualEventVoteBottomView() {
        return mBottomPopupWindow != null && mBottomPopupWindow.isEventVoteBottomViewOpen() && !mBottomPopupWindow.isAutoShow();
    }

    /**
     * Null if the constructor got an invalid activity or a null fix info.
     */
    public FixInfo getFixInfo() {
        return mFixInfo;
    }
}
