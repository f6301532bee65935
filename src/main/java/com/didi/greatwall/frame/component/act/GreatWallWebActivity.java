/*
 * Shows a guide page that loads the configured H5 URL in a web view, adds the configured buttons
 * and can play bundled audio. parseIntent reads the procedure result JSON and the component name,
 * setting pageTemplate, audioName and the component listener that getLayoutId, initViews and
 * onResume use later. Both the close button and back report code 100 to the listener without
 * finishing the page. The page closes when it receives a local "ACTIVITY_FINISH_ACTION" broadcast.
 * Audio starts in onResume and stops in onPause.
 */
package com.didi.greatwall.frame.component.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.greatwall.frame.component.protocol.ComponentAndListener;
import com.didi.greatwall.frame.component.protocol.ProcedureComponent;
import com.didi.greatwall.frame.component.protocol.Protocol;
import com.didi.greatwall.frame.component.toolkit.ActivityComponentBridge;
import com.didi.greatwall.frame.component.toolkit.ButtonContainer;
import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didi.greatwall.frame.report.LogReport;
import com.didi.safety.god.frame.R;
import com.didichuxing.dfbasesdk.utils.GsonUtils;
import com.didichuxing.dfbasesdk.webview.DFBaseWebViewActivity;

import java.io.IOException;

/**
 * 引导页，用于承载配置的H5内容，以及页面内按钮处理。
 */

public class GreatWallWebActivity extends DFBaseWebViewActivity {
    public MediaPlayer mediaPlayer;
    public String audioName;
    public ComponentAndListener componentListener;
    public ProcedureResult procedureResult;
    public ImageView closeButton;
    public LinearLayout buttonContainer;
    /**
     * The default of 2 stays when the intent has no parsable parameters, and it selects the
     * default layout.
     */
    public int pageTemplate = 2;

    /**
     * Registered in initViews and unregistered in onDestroy.
     */
    public BroadcastReceiver finishReceiver = new FinishBroadcast();

    public class FinishBroadcast extends BroadcastReceiver {
        private FinishBroadcast() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any local broadcast with the action "ACTIVITY_FINISH_ACTION" finishes this page.
            GreatWallWebActivity.this.finish();
        }
    }

    /**
     * 仅用于关闭按钮的点击回调
     */
    public static void finishFromClose(GreatWallWebActivity activity) {
        activity.notifyCloseListener();
    }

    private void notifyCloseListener() {
        // The listener gets code 100 only when both the wrapper and its listener exist, but event
        // "16" is logged in every case; this method does not finish the page.
        if (componentListener != null && componentListener.getListener() != null) {
            componentListener.getListener().onFinish(100, null);
        }
        LogReport.getInstance().report("16");
    }

    @Override
    public int getLayoutId() {
        return (pageTemplate == 1 || pageTemplate == 4)
                ? R.layout.greatwall_guide_act2 : R.layout.greatwall_guide_act;
    }

    @Override
    public void parseIntent(Intent intent) {
        // Stays "" when the intent is null, and the bridge lookup below then runs with "".
        String componentName = "";
        if (intent != null) {
            String params = intent.getStringExtra("result_params");
            if (!TextUtils.isEmpty(params)) {
                try {
                    // If the JSON fails to parse, the exception is printed and procedureResult,
                    // pageTemplate and audioName keep their earlier values.
                    procedureResult = GsonUtils.fromJson(params, ProcedureResult.class);
                    if (procedureResult != null && procedureResult.procedureParam != null) {
                        pageTemplate = procedureResult.procedureParam.pageTemplate;
                        audioName = procedureResult.procedureParam.audio;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            componentName = intent.getStringExtra("component_name");
        }
        // The lookup can return null, and in that case initViews adds no buttons.
        componentListener = ActivityComponentBridge.getInstance().getComponentAndListener(componentName);
    }

    @Override
    public boolean handleBackPress() {
        // Back reports a close exactly as the close button does and returns true.
        notifyCloseListener();
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        LogReport.getInstance().report("54");
        IntentFilter intentFilter = new IntentFilter("ACTIVITY_FINISH_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);
        buttonContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
        // Templates 1 and 4 get a black web view background to go with the second layout.
        if (pageTemplate == 1 || pageTemplate == 4) {
            webView.setBackgroundColor(Color.BLACK);
        }
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(v -> GreatWallWebActivity.finishFromClose(GreatWallWebActivity.this));
        if (procedureResult != null && procedureResult.procedureParam != null) {
            if (!TextUtils.isEmpty(procedureResult.procedureParam.pageUrl)) {
                loadUrl(procedureResult.procedureParam.pageUrl);
            }
            if (componentListener != null) {
                // Builds the buttons from a procedure of the result's type bound to the bridge
                // component, and passes event code "17" and the page template on to
                // ButtonContainer.
                ButtonContainer.addButtons(this, ProcedureComponent.create(
                        Protocol.getProcedure(procedureResult.procedureType), procedureResult,
                        componentListener.getComponent()), buttonContainer,
                        procedureResult.procedureParam.buttons,
                        componentListener.getListener(), "17", pageTemplate);
            }
            // The close button is hidden only when the parameters ask for it; without parameters,
            // the layout's default visibility stays.
            closeButton.setVisibility(procedureResult.procedureParam.hideCloseButton ? View.GONE : View.VISIBLE);
        }
    }

    public final void playAudio() {
        try {
            // A new player is created on each resume; the previous one has already been released
            // by stopAudio in onPause.
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor assetFileDescriptor;
            // "car_guide_normal.mp3" and "car_guide_closedoubleflash.mp3" map to their own raw
            // files, and any other non-empty name plays car_guide_random.
            if ("car_guide_normal.mp3".equals(audioName)) {
                assetFileDescriptor = getResources().openRawResourceFd(R.raw.car_guide_normal);
            } else if ("car_guide_closedoubleflash.mp3".equals(audioName)) {
                assetFileDescriptor = getResources().openRawResourceFd(R.raw.car_guide_closedoubleflash);
            } else {
                assetFileDescriptor = getResources().openRawResourceFd(R.raw.car_guide_random);
            }
            try {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                        assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                // The descriptor can be closed once the data source is set, because the player
                // already has the offset and length it needs.
                assetFileDescriptor.close();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setLooping(false);
                }
            } catch (IOException e) {
                // After an IOException the field is cleared, so stopAudio skips the player that
                // failed.
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void stopAudio() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        // Clearing the field turns a repeated call into a no-op.
        mediaPlayer = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops and releases the audio, so the next resume plays it again from the start.
        stopAudio();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Audio plays only when the procedure parameters name an audio file.
        if (!TextUtils.isEmpty(audioName)) {
            playAudio();
        }
    }
}
