/*
 * Base screen for a flow component. It reads a serialized ProcedureResult and the component name
 * from its intent, then finds that component and its listener through ActivityComponentBridge.
 * parseIntent must have run before initViews, because the lookup uses the parsed name. Buttons
 * from the procedure are added only when a subclass supplies a bottom container. A local broadcast
 * closes the screen, and the back key reports code 100 to the component's listener.
 */
package com.didi.greatwall.frame.component.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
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
import com.didichuxing.dfbasesdk.act.DFBaseAct;
import com.didichuxing.dfbasesdk.utils.GsonUtils;

public abstract class GreatWallBaseActivity extends DFBaseAct {
    /**
     * Registered in initViews and unregistered in onDestroy; receiving ACTIVITY_FINISH_ACTION
     * finishes this activity.
     */
    public BroadcastReceiver finishReceiver = new FinishBroadcast();
    public ComponentAndListener componentAndListener;
    public String componentName;

    public ProcedureResult procedureResult;

    /**
     * Default page template, kept when the intent carries no procedureParam, and passed to
     * ButtonContainer when the buttons are built.
     */
    public int pageTemplate = 2;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * 从intent中读取流程结果和组件名
     */
    @Override
    public void parseIntent(Intent intent) {
        // A missing or malformed "result_params" leaves procedureResult null; the component name
        // is still read, so the component lookup can still succeed.
        if (intent != null) {
            String params = intent.getStringExtra("result_params");
            try {
                if (!TextUtils.isEmpty(params)){
                    procedureResult = GsonUtils.fromJson(params, ProcedureResult.class);
                    if (procedureResult != null && procedureResult.procedureParam != null){
                        pageTemplate = procedureResult.procedureParam.pageTemplate;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            componentName = intent.getStringExtra("component_name");
        }
    }

    /**
     * 当用户点击返回按钮时通知组件监听
     * @return true:自己处理返回按钮
     */
    @Override
    public boolean onBackClick() {
        // Code 100 reaches the component's listener; GreatWallMiddleHelper later maps 100 to 2 for
        // its caller.
        if (componentAndListener != null && componentAndListener.getListener() != null){
            componentAndListener.getListener().onFinish(100, null);
        }
        LogReport.getInstance().report("18");
        // Returning true marks the back press as handled here, so the base class does not carry
        // out its own back action.
        return true;
    }

    /**
     * 交给 {@link #onBackClick()} 处理
     */
    @Override
    public void handleBack() {
        // Routes the base class's back handling through onBackClick, so it also reports 100 and
        // logs event 18.
        onBackClick();
    }

    @Override
    public void initViews() {
        // Any component can close this screen with a local broadcast of this action, without
        // holding a reference to it.
        IntentFilter intentFilter = new IntentFilter("ACTIVITY_FINISH_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);

        // Styling failures are only printed, so a layout without these views still opens.
        try {
            titleView.setTextColor(-1);
            findViewById(R.id.base_layout_title).setBackgroundResource(R.drawable.top_title_bar_background);
            backView.setImageResource(R.drawable.greatwall_back_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Depends on parseIntent having already set componentName.
        componentAndListener = ActivityComponentBridge.getInstance().getComponentAndListener(getTargetComponentName());

        // Buttons need a subclass container, a registered component and listener, and a parsed
        // procedureParam; if any is missing the screen shows no procedure buttons.
        if (getBottomContainer() != null && componentAndListener != null){
            if (procedureResult != null && procedureResult.procedureParam != null){
                ButtonContainer.addButtons(this, ProcedureComponent.create(Protocol.getProcedure(procedureResult.procedureType),
                        procedureResult, componentAndListener.getComponent()),
                        getBottomContainer(), procedureResult.procedureParam.buttons, componentAndListener.getListener(),
                        "19", pageTemplate);
            }
        }
    }

    /**
     * Returns null by default, so subclasses must override it to get buttons.
     */
    public LinearLayout getBottomContainer(){
        return null;
    }

    public final String getTargetComponentName() {
        return componentName;
    }

    public class FinishBroadcast extends BroadcastReceiver {

        private FinishBroadcast() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes the outer activity; onDestroy then unregisters the receiver.
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }
}
