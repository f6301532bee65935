/*
 * Holds one route search's outcome in final fields that its Builder fills: the chained setters
 * record values, and build passes them to a new wrapper. The route list is never null after
 * construction, and getErrMessage derives its text from that list and the request id.
 */
package com.didi.navi.outer.navigation;

import java.util.ArrayList;

/**
 * The outcome of one route search: the routes found (empty when none) and the ids that tie it to
 * its request. The error message is the search's result code when it found no route.
 */
public class SearchRouteResultWrapper {
    private final ArrayList<NavigationPlanDescriptor> routes;
    private final String requestId;
    private final String routeId;
    private final String routeGroupId;
    private final String routeExtra;
    private final String recommendInfo;

    private SearchRouteResultWrapper(Builder builder) {
        // If the builder never set routes, or set null, the wrapper gets an empty list, so
        // getRoutes and getErrMessage need no null check. A non-null list is kept by reference,
        // not copied, so later changes to the caller's list show through.
        routes = builder.routes == null ? new ArrayList<>() : builder.routes;
        requestId = builder.requestId;
        routeId = builder.routeId;
        routeGroupId = builder.routeGroupId;
        routeExtra = builder.routeExtra;
        recommendInfo = builder.recommendInfo;
    }

    public ArrayList<NavigationPlanDescriptor> getRoutes() {
        return routes;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getRouteGroupId() {
        return routeGroupId;
    }

    public String getRouteExtra() {
        return routeExtra;
    }

    public String getRecommendInfo() {
        return recommendInfo;
    }

    /** Empty when routes were found, else the search's code (the request id slot carries it). */
    public String getErrMessage() {
        // For example, no routes with request id "E1" gives "E1", no routes with a null id gives
        // "", and one or more routes gives "" whatever the id.
        return routes.isEmpty() ? (requestId == null ? "" : requestId) : "";
    }

    public static class Builder {
        private ArrayList<NavigationPlanDescriptor> routes;
        private String requestId;
        private String routeId;
        private String routeGroupId;
        private String routeExtra;
        private String recommendInfo;

        public Builder routes(ArrayList<NavigationPlanDescriptor> routes) {
            this.routes = routes;
            return this;
        }

        /**
         * Same as routes; whichever of the two is called last sets the list.
         */
        public Builder setRoutes(ArrayList<NavigationPlanDescriptor> routes) {
            return routes(routes);
        }

        public Builder requestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder routeId(String routeId) {
            this.routeId = routeId;
            return this;
        }

        public Builder setRouteGroupId(String routeGroupId) {
            this.routeGroupId = routeGroupId;
            return this;
        }

        public Builder setRouteExtra(String routeExtra) {
            this.routeExtra = routeExtra;
            return this;
        }

        public Builder setRecommendInfo(String recommendInfo) {
            this.recommendInfo = recommendInfo;
            return this;
        }

        /**
         * The builder keeps its values after build, so repeated calls give wrappers that share the
         * same route list.
         */
        public SearchRouteResultWrapper build() {
            return new SearchRouteResultWrapper(this);
        }
    }
}
