/*
 * Shows a list of report items in a dialog. A tap on one sends a reportEvent RPC built from the
 * common parameters, the real-time data, the item's type and any traffic JSON. The outcome is
 * shown as a toast, and when autoClose is set a successful report also dismisses the dialog. Every
 * dismissal logs a close event carrying the close type last stored on the popup view: "1" after
 * the close button, "2" after an auto-close, or whatever the caller set before forceFinish.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.didi.sdk.keyreport.Constant;
import com.didi.sdk.keyreport.NetworkParameter;
import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.apolloparameter.DialogInfo;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.reportparameter.input.RealTimeInfo;
import com.didi.sdk.keyreport.reportparameter.input.TrafficInfo;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.RpcServiceEventVote;
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.omega.sdk.Omega;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** The one-key report dialog: a tap on an item reports that event where the user is. */
public class BottomPopupDialog extends Dialog {
    public final BasePopUpView mBottomPopupView;
    /** The driver's timer may close the dialog until the user reports something. */
    public boolean isAllowDialogTimerClose = true;
    private final FixInfo fixInfo;
    private final RealTimeInfo realTimeInfo;
    private final boolean isDriver;
    private TrafficInfo trafficInfo;
    private boolean autoClose;
    private RpcServiceEventVote service;

    public BottomPopupDialog(Activity activity, DialogInfo dialogInfo, FixInfo fixInfo, RealTimeInfo realTimeInfo,
                             BasePopUpView.PopupType popupType, boolean isDriver) {
        super(activity);
        // Must come before setContentView, because Android rejects a window feature request once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.fixInfo = fixInfo;
        this.realTimeInfo = realTimeInfo;
        this.isDriver = isDriver;
        mBottomPopupView = new BasePopUpView(activity, popupType);
        mBottomPopupView.setOnPopupActionListener(new BasePopUpView.OnPopupActionListener() {
            @Override
            public void onItemClick(DialogInfo.Item item) {
                report(item);
            }

            @Override
            public void onCloseClick() {
                // Set before dismiss so that the dismiss listener's tracked event reads "1".
                mBottomPopupView.setCloseType("1");
                dismiss();
            }
        });
        if (dialogInfo != null) {
            mBottomPopupView.populate(dialogInfo);
        }
        setContentView(mBottomPopupView);
        // Runs for every dismissal, including forceFinish and the auto-close after a report, so
        // close_type is whichever value was set last.
        setOnDismissListener(d -> {
            Map<String, String> attrs = new HashMap<>();
            attrs.put("close_type", mBottomPopupView.getCloseType());
            attrs.put("user_type", CommonUtil.getUserType(fixInfo));
            Omega.trackEvent("map_report_close_ck", attrs);
        });
    }

    public void setTrafficInfo(TrafficInfo trafficInfo) {
        this.trafficInfo = trafficInfo;
    }

    public void populateData(DialogInfo dialogInfo) {
        mBottomPopupView.populate(dialogInfo);
    }

    /** autoClose: close once a report is made; isFullScreen: fill the screen, else sit at the bottom. */
    public void setFullscreen(boolean autoClose, boolean isFullScreen) {
        this.autoClose = autoClose;
        Window window = getWindow();
        if (window != null) {
            // Gravity is bottom in both modes and only the height differs, so the smaller dialog
            // wraps its content along the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    /** The business ends the report (close type set by the caller). */
    public void forceFinish(Context context) {
        if (isShowing()) {
            dismiss();
        }
    }

    private void report(DialogInfo.Item item) {
        // Once the user reports, the timer check sees false; nothing in this class sets it back to
        // true.
        isAllowDialogTimerClose = false;
        CommonUtil.trackEvent("map_report_item_ck", CommonUtil.getUserType(fixInfo));
        // The service is created on the first report and reused for later ones.
        if (service == null) {
            service = NetworkParameter.getRpcService(getContext(), RpcServiceEventVote.class, Constant.REPORT_HOST);
        }
        HashMap<String, Object> params = NetworkParameter.getCommonParameter(fixInfo, getContext());
        // Real-time entries go in after the common ones, so a shared key takes the real-time
        // value. type, is_driver and traffic_info are put last and win over both.
        Map<String, String> realTime = CommonUtil.convertRealTimeParams(realTimeInfo);
        if (realTime != null) {
            params.putAll(realTime);
        }
        params.put("type", item.type);
        params.put("is_driver", isDriver ? 1 : 0);
        if (trafficInfo != null && trafficInfo.JsonStr != null) {
            params.put("traffic_info", trafficInfo.JsonStr);
        }
        service.reportEvent(params, new RpcService.Callback<EventVoteDetail>() {
            @Override
            public void onSuccess(EventVoteDetail result) {
                // Only a non-null reply with errno 0 counts as success; any other reply shows the
                // failure toast.
                boolean ok = result != null && result.errno == 0;
                Toast.makeText(getContext(), ok ? R.string.one_report_success : R.string.one_report_failed,
                        Toast.LENGTH_SHORT).show();
                // isShowing keeps a late reply from dismissing a dialog the user has already
                // closed.
                if (ok && autoClose && isShowing()) {
                    mBottomPopupView.setCloseType("2");
                    dismiss();
                }
            }

            @Override
            public void onFailure(IOException e) {
                Toast.makeText(getContext(), R.string.one_report_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
