package com.didi.greatwall.frame.component.procedure;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import org.json.JSONObject;

/** A procedure type of the flow: which component runs it and where its result goes. */
public interface IProcedure {
    String getProcedureType();

    /** The alias of the component that runs it. */
    String getRealType();

    /** The key of its result in the flow's result. */
    String getResultKey();

    void init(ProcedureResult procedureResult);

    void onResult(int code, JSONObject result);
}
