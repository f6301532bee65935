/*
 * Wraps the listener of a chain of procedures. Each component's result goes to its procedure's
 * onResult and is stored in a shared JSON object under the procedure's result key.
 * Protocol.navigateById then starts the next procedure and receives this adapter, so later results
 * land in the same object. Codes 100 and 101 abort the chain: the current component is stopped and
 * destroyed, the code becomes 2 or 4, and the outer listener gets the accumulated JSON. An
 * end-flow component also ends the chain, handing the JSON to the outer listener without calling
 * onResult.
 */
package com.didi.greatwall.frame.component.protocol;

import android.content.Context;

import com.didi.greatwall.frame.component.act.GreatWallEndFlowProcedureComponent;
import com.didi.greatwall.protocol.Component;
import com.didi.greatwall.protocol.ComponentListener;
import com.didi.greatwall.util.log.GLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责处理组件运行过程中的一些不可试预料的异常，确保执行的稳定性
 */
public class ComponentListenerAdapter implements ComponentListener {
    public static GLogger logger = GLogger.getInstance();
    public final Context context;
    public final ProcedureComponent procedureComponent;
    public final ComponentListener listener;
    /**
     * Holds the results of every procedure in the chain, one key per procedure, and is shared by
     * reference among all adapters built from this one.
     */
    public final JSONObject json;

    public ComponentListenerAdapter(Context context, ComponentListener listener, ProcedureComponent component) {
        this.context = context;
        this.procedureComponent = component;

        // 传递 adapter 的时候不能将 json 和 listener套多层
        if (listener instanceof ComponentListenerAdapter) {
            json = ((ComponentListenerAdapter) listener).getJson();
            this.listener = ((ComponentListenerAdapter) listener).getListener();
        } else {
            json = new JSONObject();
            this.listener = listener;
        }
    }


    public static ComponentListenerAdapter create(Context context, ComponentListener listener, ProcedureComponent component) {
        return new ComponentListenerAdapter(context, listener, component);
    }

    /**
     * Boxed Double, Integer, Boolean and Float values are re-parsed from their string form and
     * stored through the matching typed put; any other value is stored as given. A JSONException,
     * such as one for a NaN double, is printed and swallowed.
     */
    public static void putValue(JSONObject json, String key, Object value) {
        try {
            if (value instanceof Double) {
                json.put(key, Double.parseDouble(value.toString()));
            } else if (value instanceof Integer) {
                json.put(key, Integer.parseInt(value.toString()));
            } else if (value instanceof Boolean) {
                json.put(key, Boolean.parseBoolean(value.toString()));
            } else if (value instanceof Float) {
                json.put(key, Float.parseFloat(value.toString()));
            } else {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from the procedure, including a null procedureComponent, are printed and
     * swallowed so that the caller can still notify its listener.
     */
    public final void sendResult(int resultCode, final JSONObject json) {
        try {
            procedureComponent.getProcedure().onResult(resultCode, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish(int resultCode, final JSONObject json) {

        // 100 and 101 abort the chain. Any component is stopped and destroyed before the outer
        // listener is told.
        if (resultCode == 100 || resultCode == 101) {
            if (procedureComponent != null && procedureComponent.getComponent() != null) {
                Component component = procedureComponent.getComponent();
                ComponentExecutor.stop(component);
                ComponentExecutor.destroy(component);
            }

            // 上层业务只需要回 CANCEL FAIL 即可
            resultCode = resultCode == 101 ? 4 : 2;
            // After the mapping, 101 becomes 4 and 100 becomes 2. The procedure receives the
            // component's own json, while the outer listener receives the accumulated json.
            sendResult(resultCode, json);
            listener.onFinish(resultCode, this.json);

            logger.info("ComponentListenerAdapter finish resultCode: " + resultCode + " json : " +
                    (this.json == null ? "" : this.json.toString()));
        } else {
            // A non-null result is stored under the procedure's result key, overwriting any
            // earlier entry with the same key. A failure, such as a null procedureComponent, is
            // printed and the step is skipped.
            if (json != null) {
                try {
                    this.json.put(procedureComponent.getProcedure().getResultKey(), json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (procedureComponent != null && procedureComponent.getComponent() instanceof GreatWallEndFlowProcedureComponent) {
                // 如果是endFlow 只需要停止 销毁当前的组件即可，不需要再通知进行任何操作且不需要上报数据给服务器
                Component component = procedureComponent.getComponent();
                ComponentExecutor.stop(component);
                // The order is stop, then notify with the accumulated json, then destroy. The
                // end-flow procedure never gets onResult and no next procedure is started.
                listener.onFinish(resultCode, this.json);
                ComponentExecutor.destroy(component);
                logger.info("ComponentListenerAdapter end resultCode: " + resultCode + " json : " +
                        (this.json == null ? "" : this.json.toString()));

            } else {
                // In the normal path the procedure gets the result first, and then the next
                // procedure starts with this adapter as its listener.
                sendResult(resultCode, json);
                // 进行后续的操作
                try {
                    // navigateById catches its own failures and reports them to this adapter as
                    // 101, which leads to the abort path above. The catch below covers errors in
                    // reading nextProcedureId, such as a null procedureComponent or procedure
                    // result, and reports 4 with no json.
                    Protocol.navigateById(context, procedureComponent.getProcedureResult().procedureParam.nextProcedureId, procedureComponent, this);
                    try {
                        logger.info("ComponentListenerAdapter execute next component nextProcedureId: " + procedureComponent.getProcedureResult().procedureParam.nextProcedureId
                                + " currentComponent : " + procedureComponent.getProcedure().getProcedureType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    logger.error("ComponentListenerAdapter onFinish => " + e.getMessage());
                    if (listener != null) {
                        listener.onFinish(4, null);
                    }
                }
            }
        }
    }

    public ComponentListener getListener() {
        return listener;
    }

    public JSONObject getJson() {
        return json;
    }

}
