package com.didi.hawiinav.v2.request.planner;

import com.didi.hawaii.task.MapTask;
import com.didi.hawiinav.outer.navigation.NavigationPlanResult;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import java.util.ArrayList;

/**
 * A route request to the navigation engine. execute() answers its listener as the session's route
 * search does: begin, then on the main thread finish with the routes planned or the error code;
 * a cancelled request does not finish.
 */
public class INaviPlanner {
    private final INaviWrapper.OnNavigationPlanListener planListener;
    private final INaviWrapper.OnNavigationLostListener lostListener;
    private volatile boolean cancelled;

    public INaviPlanner(INaviWrapper.OnNavigationPlanListener listener) {
        planListener = listener;
        lostListener = null;
    }

    public INaviPlanner(INaviWrapper.OnNavigationLostListener listener) {
        planListener = null;
        lostListener = listener;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void execute() {
        if (planListener != null) {
            planListener.onBeginToSearch();
        }
        if (lostListener != null) {
            lostListener.onBeginToSearch(0);
        }
        new MapTask<Void, Void, NavigationPlanResult>() {
            @Override
            public NavigationPlanResult doInBackground(Void... params) {
                return search();
            }

            @Override
            public void onPostExecute(NavigationPlanResult result) {
                if (cancelled) {
                    return;
                }
                ArrayList<NavigationPlanDescriptor> routes = new ArrayList<>();
                if (result != null && result.plans != null) {
                    routes.addAll(result.plans);
                }
                String error = String.valueOf(result == null ? -1 : result.errorCode);
                if (planListener != null) {
                    planListener.onFinishToSearch(new SearchRouteResultWrapper.Builder().routes(routes).requestId(error).build());
                }
                if (lostListener != null) {
                    lostListener.onFinishToSearch(routes, error, false);
                }
            }
        }.execute();
    }

    /**
     * The engine's plan for this request. The route-planning engine is native and not part of this
     * build: it plans no route, so each request ends with the error -1.
     */
    public NavigationPlanResult search() {
        return null;
    }
}
