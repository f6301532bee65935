/*
 * Implements a procedure generically by deriving its component alias, result key and trigger event
 * from its type through ProcedureMap. init stores the server's procedure id and reports the
 * trigger. onResult reports the outcome with that id, so it carries a null id unless init ran
 * first with a result.
 */
package com.didi.greatwall.frame.component.procedure;

import com.didi.greatwall.frame.component.protocol.ProcedureMap;
import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didi.greatwall.frame.report.LogReport;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** A procedure as ProcedureMap describes it; it reports its start and its result. */
public class DefaultProcedure implements IProcedure {
    private final String procedureType;
    private String procedureId;

    public DefaultProcedure(String procedureType) {
        this.procedureType = procedureType;
    }

    @Override
    public String getProcedureType() {
        return procedureType;
    }

    @Override
    public String getRealType() {
        return ProcedureMap.toRealType(procedureType);
    }

    @Override
    public String getResultKey() {
        return ProcedureMap.toResultKey(procedureType);
    }

    @Override
    public void init(ProcedureResult procedureResult) {
        procedureId = procedureResult == null ? null : procedureResult.procedureId;
        // The trigger event is reported even when the result is null.
        LogReport.getInstance().report(ProcedureMap.toTriggerEventId(procedureType));
    }

    @Override
    public void onResult(int code, JSONObject result) {
        // A HashMap is used because it accepts the null procedureId left when init had no result.
        Map<String, Object> params = new HashMap<>();
        params.put("procedureType", procedureType);
        params.put("procedureId", procedureId);
        params.put("code", code);
        LogReport.getInstance().reportWithParams("procedure_result", params);
    }
}
