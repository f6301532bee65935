/*
 * Adapts TraceIdGenerator to TraceIdInjector, answering each generateTraceId call with
 * TraceIdGenerator.generateTraceId.
 */
package com.didi.peizhen.base.module.http;

import com.didi.peizhen.base.common.TraceIdGenerator;
import com.didi.ph.foundation.http.injector.TraceIdInjector;

public class TraceIdInjectorImpl implements TraceIdInjector {
    @Override
    public String generateTraceId() {
        return TraceIdGenerator.generateTraceId();
    }
}
