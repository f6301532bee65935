/*
 * Lets a developer choose the DRN development server and turn dev mode on or off. On create it
 * fills the field and the switch from HummerDrn; a QR scan can fill the field with a scanned
 * address; the confirm button pushes both values into HummerDrn and persists them through
 * DRNHelper.saveDebugConfig, from which DRNHelper.initDrn restores them on the next start.
 * Addresses shown in the field are cut down to scheme, host and optional port.
 */
package com.didi.peizhen.drn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.didi.drn.hummer.framework.HummerDrn;
import com.didi.peizhen.R;
import com.didi.peizhen.base.activitylauncher.ActivityLauncher;
import com.didi.peizhen.base.module.qrcode.QRScannerActivity;
import com.didi.peizhen.base.ui.BaseActivity;
import com.didi.peizhen.base.ui.support.ActivityMaintenance;
import com.didi.sdk.util.ToastUtil;

public class DRNEnvActivity extends BaseActivity {

    public EditText urlEditText;
    public SwitchCompat devSwitch;
    public ImageView qrcodeButton;

    @Override
    public String getPageName() {
        return "drn-env";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drn_env);
        String devService = HummerDrn.getInstance().getDevService();
        urlEditText = findViewById(R.id.devService);
        devSwitch = findViewById(R.id.switchService);

        devSwitch.setChecked(HummerDrn.getInstance().isDevEnabled());

        if (!TextUtils.isEmpty(devService)) {
            Uri uri = Uri.parse(devService);
            String newService = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "");
            urlEditText.setText(newService);
        }

        devSwitch.setChecked(HummerDrn.getInstance().isDevEnabled());

        devSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        // 扫描默认地址
        qrcodeButton = (ImageView) findViewById(R.id.drnQrcode);
        qrcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchQrScanner();
            }
        });

        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is saved exactly as typed, without the scheme/host/port reduction
                // applied to stored and scanned addresses.
                String newService = urlEditText.getText().toString();
                final boolean enable = devSwitch.isChecked();
                if (TextUtils.isEmpty(newService)) {
                    HummerDrn.getInstance().setDevService("");
                } else {
                    HummerDrn.getInstance().setDevService(newService);
                }
                HummerDrn.getInstance().setDevEnabled(enable);
                // Persisting lets DRNHelper.initDrn apply the same server and switch after a
                // restart, while the HummerDrn calls above take effect right away.
                DRNHelper.saveDebugConfig(newService, enable);
                ToastUtil.show(getActivity(), "保存成功");
            }
        });
    }

    public void launchQrScanner() {
        // The launcher is bound to the current top activity, which receives the scan result, while
        // the intent itself is built from this activity.
        Activity activity = ActivityMaintenance.getInstance().getTopActivity();
        Intent intent = new Intent();
        intent.setClass(getActivity(), QRScannerActivity.class);
        intent.putExtra("arg_for_result", true);
        ActivityLauncher.Callback callback = new ActivityLauncher.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // A cancelled scan, a missing result intent or an empty result leaves the field
                // unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String result = data.getStringExtra("RESULT");
                    if (!TextUtils.isEmpty(result)) {
                        setServiceUrl(result);
                    }
                }
            }
        };

        ActivityLauncher.with(activity).startForResult(intent, callback);
    }

    /**
     * Applies the same scheme/host/port reduction as onCreate to a scanned address; the result is
     * only shown in the field and takes effect once confirm is pressed.
     */
    public final void setServiceUrl(String url) {
        Uri uri = Uri.parse(url);
        String newService = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "");
        urlEditText.setText(newService);
        ToastUtil.show(getActivity(), "更新成功");
    }

    private FragmentActivity getActivity() {
        return this;
    }

}
