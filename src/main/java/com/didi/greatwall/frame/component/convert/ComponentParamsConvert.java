package com.didi.greatwall.frame.component.convert;

import android.os.Bundle;

import com.didi.greatwall.frame.http.data.ProcedureResult;

/** Turns a procedure's result into the params bundle of its component. */
public interface ComponentParamsConvert {
    Bundle convert(ProcedureResult procedureResult, String token, String bizCode, String extraData);
}
