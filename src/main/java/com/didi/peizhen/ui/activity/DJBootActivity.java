/*
 * Serves as the launch screen. It reports the time since app launch started, then either shows a
 * terms dialog that cannot be dismissed, on first run, or goes straight to MainActivity. Both
 * dialog answers store the choice in global preferences, run the base app setup and navigate, so
 * the dialog appears only until an answer is recorded. MainActivity gets a page model for the
 * splash route, and a VIEW intent's action and data are passed on. The permission callbacks are
 * empty.
 */
package com.didi.peizhen.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.drn.hummer.framework.adapter.navigator.NavPage;
import com.didi.hummer.adapter.HummerAdapter;
import com.didi.hummer.adapter.tracker.PerfCustomInfo;
import com.didi.peizhen.PZApplication;
import com.didi.peizhen.R;
import com.didi.peizhen.base.BaseApplication;
import com.didi.peizhen.base.utils.PermissionUtils;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.fusionweb.PZFusionWebActivity;
import com.didi.peizhen.ui.dialog.AgreeTermsDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class DJBootActivity extends Activity implements PermissionUtils.PermissionCallbacks,
        EasyPermissions.PermissionCallbacks {
    public static final String TAG = "DJBootActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportLaunchTime(); // 上报统计启动时间
        // Either flag set means the user already answered; neither set means first run.
        boolean agreed = PrefGlobal.getBoolean("key_sp_agreement_agree", false);
        boolean disagreed = PrefGlobal.getBoolean("key_sp_agreement_disagree", false);
        if (!agreed && !disagreed) {
            showAgreementDialog();
        } else {
            // Returning users skip initAppAndNavigate, so initBaseSetting is not called from this
            // path.
            openMainActivity();
        }
    }

    public final void initAppAndNavigate() {
        PZApplication.initBaseSetting();
        openMainActivity();
    }

    /**
     * 实现纯文本的超链接
     */
    public void showAgreementDialog() {
        AgreeTermsDialog agreeTermsDialog = new AgreeTermsDialog();
        agreeTermsDialog.setTitleText(getString(R.string.agree_terms_tips));
        agreeTermsDialog.setDetailText(getString(R.string.agree_terms_content));

        SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.agree_terms_link));
        //设置文字的单击事件
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PZFusionWebActivity.start(DJBootActivity.this,
                        "https://page.example/driver-activity-biz/baichuan-policy-agreement/index.html?mode=2&bc_scene=peizhen_provider_login&lang=zh-CN&bc_appid=YOUR_APP_ID");
            }

            //设置点击文字的颜色
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Orange underlined text marks the clickable range.
                ds.setColor(Color.parseColor("#e66317"));
                ds.setUnderlineText(true);
            }
        }, 9, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreeTermsDialog.setLinkContent(style, "", false, true);
        agreeTermsDialog.setConfirmClickListener(new AgreeTermsDialog.ConfirmClickListener() {
            @Override
            public void onCancel() {
                // Declining still records an answer and enters the app, with state 0 against 1 for
                // accepting.
                PrefGlobal.putBoolean("key_sp_agreement_disagree", true); // 不同意
                PrefGlobal.putInt("key_sp_agreement_state", 0);
                initAppAndNavigate();
            }

            @Override
            public void onConfirm() {
                PrefGlobal.putBoolean("key_sp_agreement_agree", true);
                PrefGlobal.putInt("key_sp_agreement_state", 1);
                initAppAndNavigate();
            }
        });

        // Neither back nor an outside tap closes the dialog, so one of its two buttons must be
        // used.
        agreeTermsDialog.setCancelable(false);
        agreeTermsDialog.setCanceledOnTouchOutside(false);
        agreeTermsDialog.show(getFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void openMainActivity() {
        Intent intentMain = new Intent();

        intentMain.setClass(this, MainActivity.class);
        // A VIEW intent passes its action and data on, so MainActivity receives the link.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            intentMain.setAction(Intent.ACTION_VIEW);
            intentMain.setData(getIntent().getData());
        }

        NavPage page = new NavPage();
        page.url = "drn://drn-dj-accompanying-medical/app-index";
        Map<String, Object> params = new HashMap<>();
        params.put("drnRouteName", "splash");
        page.params = params;
        // The page model carries the app-index url and the splash route name under PAGE_MODEL.
        intentMain.putExtra("PAGE_MODEL", page);
        startActivity(intentMain);
        // Finishing takes this screen off the back stack.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void reportLaunchTime() {
        // Milliseconds from BaseApplication's launch start to this onCreate. A start 1200 ms
        // earlier gives 1200, which is sent under app_launch.
        long launchTime = System.currentTimeMillis() - BaseApplication.getAppLaunchStartTime();
        PerfCustomInfo performLaunch = new PerfCustomInfo("interactionTime", "App启动时间", "ms", launchTime);
        HummerAdapter.k().k("app_launch", performLaunch);
    }

    /**
     * Results are ignored here; this activity makes no permission request in the shown code.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void setPermissionCallbacks(EasyPermissions.PermissionCallbacks callbacks) {

    }
}
