/*
 * Drives navigation between procedures. navigateById logs and reports the procedure id, then asks
 * GreatWallProgressHelper to start that procedure. navigateByResult builds, from a
 * ProcedureResult, an IProcedure, a Component loaded by the procedure's real type and a params
 * converter, wraps them in a ProcedureComponent, and passes it to switchComponent, which hands
 * control from the old component to the new one. Failures in either entry point reach the listener
 * as 101, which ComponentListenerAdapter treats as an abort. Service lookups fall back to
 * DefaultProcedure and DefaultParamsConvert, but there is no fallback for a missing Component.
 */
package com.didi.greatwall.frame.component.protocol;

import android.content.Context;
import android.os.Bundle;

import com.didi.greatwall.frame.component.act.GreatWallProgressHelper;
import com.didi.greatwall.frame.component.convert.ComponentParamsConvert;
import com.didi.greatwall.frame.component.convert.DefaultParamsConvert;
import com.didi.greatwall.frame.component.procedure.DefaultProcedure;
import com.didi.greatwall.frame.component.procedure.IProcedure;
import com.didi.greatwall.frame.component.toolkit.Constants;
import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didi.greatwall.frame.report.LogReport;
import com.didi.greatwall.protocol.Component;
import com.didi.greatwall.protocol.ComponentListener;
import com.didi.greatwall.util.log.GLogger;
import com.didichuxing.dfbasesdk.utils.GsonUtils;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.Collections;
import java.util.Map;

public final class Protocol {

    public static GLogger logger = GLogger.getInstance();

    /**
     * 通过 procedureId 导航到对应的流程
     */
    public static void navigateById(Context context, String procedureId,
                                    ProcedureComponent procedureComponent, ComponentListener listener) {
        try {
            logger.info("Protocol.navigation procedureId " + procedureId);
            // Reported before the start call, so the id is recorded even when startProcedure
            // throws.
            LogReport.getInstance().report("2", Collections.singletonMap("procedureId", procedureId));
            GreatWallProgressHelper.startProcedure(context, procedureId, procedureComponent, listener);
        } catch (Exception e) {
            logger.error("Protocol.navigation  " + e.getMessage());
            if (listener != null) {
                listener.onFinish(101, null);
            }
        }
    }

    /**
     * @param procedureComponent    当前的组件包装信息
     * @param procedureResult       通过procedureResult的参数信息来找到下一个 Component 所需的信息
     * @param listener              后续组件返回到 listener，可以将其继续传递下去
     */
    public static void navigateByResult(Context context, ProcedureComponent procedureComponent, ProcedureResult procedureResult
            , ComponentListener listener) {
        try {
            logResult(procedureResult);
            // Never null, because getProcedure falls back to DefaultProcedure; its real type is
            // the alias used to look up the Component.
            IProcedure procedure = getProcedure(procedureResult.procedureType);
            Component component = loadService(Component.class, procedure.getRealType());
            // With no Component registered under that alias, the listener gets 101 and no switch
            // happens.
            if (component != null) {
                ComponentParamsConvert convert = getParamsConvert(procedureResult.procedureType);
                ProcedureComponent newProcedureComponent = ProcedureComponent.create(procedure, procedureResult, component);
                switchComponent(context, convert, procedureComponent, newProcedureComponent, listener);
            } else {
                if (listener != null) {
                    listener.onFinish(101, null);
                }
                logger.info("Protocol.navigation 2 component == null, ProcedureType: "
                        + procedure.getProcedureType() + " RealType: " + procedure.getRealType());
            }
        } catch (Exception e) {
            logger.error("Protocol.navigation 2 " + e.getMessage());
            if (listener != null) {
                listener.onFinish(101, null);
            }
        }
    }

    /**
     * The result is serialized with Gson before it is reported. Any failure is printed and
     * swallowed, so logging cannot stop navigation.
     */
    public static void logResult(ProcedureResult procedureResult) {
        try {
            Map<String, Object> params =
                    Collections.singletonMap("ProcedureResult", GsonUtils.toJson(procedureResult));
            LogReport.getInstance().report("4", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by switchComponent only after the new component has been created and resumed;
     * exceptions from init are printed and swallowed.
     */
    public static void initComponent(ProcedureComponent newComponent) {
        try {
            newComponent.getProcedure().init(newComponent.getProcedureResult());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于切换流程
     *
     * @param newProcedureComponent 需要下发的 component
     */
    public static void switchComponent(Context context, ComponentParamsConvert convert,
                                       ProcedureComponent latestProcedureComponent, ProcedureComponent newProcedureComponent,
                                       final ComponentListener listener) {
        // The old component is paused first and is stopped and destroyed only after the new one
        // has been created, resumed and initialised.
        if (latestProcedureComponent != null) {
            ComponentExecutor.pause(latestProcedureComponent.getComponent());
            try {
                logger.info("Protocol executeNextComponent pause " + latestProcedureComponent.getProcedure().getProcedureType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (newProcedureComponent.getComponent() != null) {
            Component nextComponent = newProcedureComponent.getComponent();
            // Constants.session is dereferenced here, so the session must be set up before any
            // switch.
            Bundle bundle = convert.convert(newProcedureComponent.getProcedureResult(),
                    Constants.session.getToken(), Constants.session.getBizCode(), Constants.session.getExtraData());
            // The new component reports through an adapter over listener. When listener is already
            // an adapter, the new adapter shares its json and its outer listener.
            ComponentExecutor.create(nextComponent, context, bundle, createAdapter(context, newProcedureComponent, listener));
            ComponentExecutor.resume(nextComponent);
            initComponent(newProcedureComponent);
            try {
                logger.info("Protocol executeNextComponent create " + newProcedureComponent.getProcedure().getProcedureType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (latestProcedureComponent != null) {
            ComponentExecutor.stopAndDestroy(latestProcedureComponent.getComponent());
            try {
                logger.info("Protocol executeNextComponent stopAndDestroy " + latestProcedureComponent.getProcedure().getProcedureType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both branches make the same call, so a null component simply yields an adapter with a null
     * procedureComponent.
     */
    public static ComponentListenerAdapter createAdapter(Context context, ProcedureComponent component, ComponentListener listener) {
        return component != null ? ComponentListenerAdapter.create(context, listener, component) :
                ComponentListenerAdapter.create(context, listener, null);
    }

    /**
     * Returns the provider registered for classType under the alias type; callers treat a null
     * result as not found.
     */
    public static <T> T loadService(Class<T> classType, String type) {
        return ServiceLoader
                .load(classType, type)
                .get();
    }

    /**
     * Falls back to DefaultParamsConvert when no converter is registered for the procedure type.
     */
    public static ComponentParamsConvert getParamsConvert(String procedureType) {
        ComponentParamsConvert convert = loadService(ComponentParamsConvert.class, procedureType);
        return convert != null ? convert : new DefaultParamsConvert();
    }

    public static IProcedure getProcedure(String procedureType) {
        IProcedure procedure = loadService(IProcedure.class, procedureType);
        return procedure != null ? procedure : new DefaultProcedure(procedureType);
    }
}
