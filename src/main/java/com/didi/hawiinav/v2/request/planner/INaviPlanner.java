/*
 * Base planner with no-op cancel and execute; NaviPlanner overrides cancel.
 */
package com.didi.hawiinav.v2.request.planner;

public class INaviPlanner {

    public void cancel() {
    }

    public void execute() {
    }
}
