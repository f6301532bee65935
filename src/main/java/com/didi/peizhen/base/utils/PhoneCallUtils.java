/*
 * Opens the system dialer with a prefilled number and, because ACTION_DIAL returns no result,
 * judges success by whether the app leaves the foreground. dialPhone builds the URI with
 * buildTelUri, starts the dialer, then polls ActivityMaintenance through UiThreadHandler.
 * callPhone, callPhoneWithCallback and the confirm dialog all end in dialPhone. Failures go to the
 * CallBack, or to a toast when there is none.
 */
package com.didi.peizhen.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.peizhen.base.R;
import com.didi.peizhen.base.log.CoreLog;
import com.didi.peizhen.base.ui.support.ActivityMaintenance;
import com.didi.peizhen.base.ui.support.ConfirmDialogFragment;

public final class PhoneCallUtils {

    /**
     * 构建拨号URI
     */
    public static String buildTelUri(String countryCode, String phone) {
        // Example: countryCode "86" and phone "5550100" give "tel:+865550100"; an empty or null
        // countryCode gives "tel:5550100".
        StringBuilder uriBuilder = new StringBuilder("tel:");
        if (!TextUtils.isEmpty(countryCode)) {
            uriBuilder.append("+").append(countryCode);
        }
        uriBuilder.append(phone);
        return uriBuilder.toString();
    }

    /**
     * 拨打电话
     *
     * @param context     上下文
     * @param countryCode 国家区号
     * @param phoneNum    手机号码
     * @param callback    拨号结果回调
     */
    public static void dialPhone(final Context context, String countryCode, final String phoneNum, final CallBack callback) {
        // ACTION_DIAL only shows the number in the dialer; the user still has to press call.
        final Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse(buildTelUri(countryCode, phoneNum));
        intent.setData(data);
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 拨号结果无法直接获取，通过本应用页面是否仍在前台辅助判断
        boolean jumpToDial = false;
        try {
            context.startActivity(intent);
            // Set only after startActivity returns, so any exception leaves it false and leads to
            // the immediate failure branch below.
            jumpToDial = true;
            // 延时一段时间，确认切换后的activity是否在后台运行
            UiThreadHandler.postDelayed(new Runnable() {
                // Counts the checks across reposts of this same Runnable.
                public int attempts = 0;

                @Override
                public void run() {
                    attempts++;
                    boolean isBackgroundRunning = ActivityMaintenance.getInstance().isAppForeground();
                    // True while the app is still in the foreground, which is taken to mean the
                    // dialer has not come up yet.
                    if (isBackgroundRunning) {
                        // The first check runs 100 ms after startActivity and later ones every 100
                        // ms; after the tenth foreground check (about one second) the call is
                        // reported as failed.
                        if (attempts < 10) {
                            CoreLog.debug2("PhoneCall", attempts + " Activity still visible, check after 100ms.");
                            UiThreadHandler.postDelayed(this, 100);
                        } else {
                            CoreLog.debug2("PhoneCall", "Call failed, jumpToDial isBackgroundRunning false");
                            if (callback == null) {
                                ToastUtils.showText(context, context.getString(R.string.toast_tip_call_passenger, phoneNum));
                            } else {
                                callback.onFailed(phoneNum);
                            }
                        }
                    } else {
                        CoreLog.debug2("PhoneCall", "Call success, jumpToDial isBackgroundRunning true");
                        // Success with no callback is silent; only failure has a toast fallback.
                        if (callback != null) {
                            callback.onSuccess(phoneNum);
                        }
                    }
                }
            }, 100);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 未能跳转到拨号界面
        if (!jumpToDial) {
            // This failure is reported synchronously, before dialPhone returns, unlike the delayed
            // result of the polling path.
            CoreLog.debug2("PhoneCall", "Call failed, jumpToDial error, call fail.");
            if (callback == null) {
                ToastUtils.showText(context, context.getString(R.string.toast_tip_call_passenger, phoneNum));
            } else {
                callback.onFailed(phoneNum);
            }
        }
    }

    /**
     * 拨打电话
     *
     * @param context     上下文
     * @param phoneNumber 手机号码
     */
    public static void callPhone(Context context, String phoneNumber) {
        // The empty country code adds no prefix, and the null callback makes a failure show a
        // toast.
        callPhoneWithCallback(context, "", phoneNumber, null);
    }

    /**
     * 拨打电话，支持回调结果
     *
     * @param context     上下文
     * @param countryCode 国家区号
     * @param phoneNumber 手机号码
     * @param callback    拨号结果回调
     */
    public static void callPhoneWithCallback(Context context, String countryCode, String phoneNumber, CallBack callback) {
        dialPhone(context, countryCode, phoneNumber, callback);
    }

    /**
     * 展示拨号弹框
     *
     * @param activity    Activity 用于拨号
     * @param textTip     Dialog文案
     * @param phoneNumber 手机号
     */
    public static void showCallConfirmDialog(final Activity activity, String textTip, final String phoneNumber) {
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        dialogFragment.setMessage(textTip);
        dialogFragment.show(activity.getFragmentManager());
        dialogFragment.setConfirmText(R.string.confirm);
        dialogFragment.setCancelText(R.string.cancel);
        dialogFragment.setOnDialogCallback(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button dials; both buttons dismiss the dialog, and any other
                // value is ignored.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        PhoneCallUtils.callPhone(activity, phoneNumber);
                        dialog.dismiss();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    public interface CallBack {
        void onSuccess(String phoneNumber);

        void onFailed(String phoneNumber);
    }
}
