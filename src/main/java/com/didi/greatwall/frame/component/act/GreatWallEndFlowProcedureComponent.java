/*
 * A flow component, registered through the SPI under END_FLOW_PROCEDURE, that ends a flow when it
 * resumes. It reads a serialized ProcedureResult from the bundle given to onCreate. It reports 101
 * when the data is missing or can't be parsed, 0 when procedureParam.success is set, and 1
 * otherwise. On success it can also show a long toast.
 */
package com.didi.greatwall.frame.component.act;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didi.greatwall.protocol.Component;
import com.didi.greatwall.protocol.ComponentListener;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.dfbasesdk.utils.GsonUtils;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.lang.ref.WeakReference;

/**
 * use：end flow
 */
@ServiceProvider(value = Component.class, alias = GreatWallEndFlowProcedureComponent.PROCEDURE_NAME)   //实现SPI机制
public class GreatWallEndFlowProcedureComponent extends GreatWallBaseComponent {

    public static final String PROCEDURE_NAME = "END_FLOW_PROCEDURE";

    public Bundle bundle;
    /**
     * Held weakly so this component does not keep the context alive; if it has been collected, the
     * toast is skipped.
     */
    public WeakReference<Context> contextRef;
    public ComponentListener listener;



    @Override
    public void onCreate(Context context, Bundle bundle, ComponentListener componentListener) {
        super.onCreate(context, bundle, componentListener);
        this.contextRef = new WeakReference<>(context);
        this.bundle = bundle;
        this.listener = componentListener;
    }


    @Override
    public void onResume() {
        super.onResume();

        // A null bundle, empty "result_params" text, unparseable JSON and a missing procedureParam
        // all lead to code 101, which GreatWallMiddleHelper maps to 4.
        if (this.bundle == null) {
            if (listener != null){
                listener.onFinish(101, null);
            }
            return;
        }
        String params = bundle.getString("result_params");
        ProcedureResult procedureResult = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                procedureResult = GsonUtils.fromJson(params, ProcedureResult.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (procedureResult == null || procedureResult.procedureParam == null) {
            if (listener != null){
                listener.onFinish(101, null);
            }
            return;
        }
        // The listener is notified before the toast, so the toast depends only on showToast being
        // set and toastMsg being non-empty.
        if (procedureResult.procedureParam.success){
            listener.onFinish(0, null);
            if (procedureResult.procedureParam.showToast && !TextUtils.isEmpty(procedureResult.procedureParam.toastMsg)){
                Context context = contextRef.get();
                if (context != null){
                    ToastHelper.showLongInfo(context, procedureResult.procedureParam.toastMsg);
                }
            }
        }else{
            // Code 1 is passed on unchanged by GreatWallMiddleHelper.
            listener.onFinish(1, null);
        }
    }
}
