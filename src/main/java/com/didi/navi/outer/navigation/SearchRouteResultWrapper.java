package com.didi.navi.outer.navigation;

import java.util.ArrayList;

public class SearchRouteResultWrapper {

    public String getErrMessage() {
        return null;
    }

    public String getRecommendInfo() {
        return null;
    }

    public ArrayList<NavigationPlanDescriptor> getRoutes() {
        return new ArrayList<>();
    }

    public static class Builder {

        public SearchRouteResultWrapper build() {
            return null;
        }

        public Builder requestId(String p0) {
            return null;
        }

        public Builder routeId(String p0) {
            return null;
        }

        public Builder routes(ArrayList<NavigationPlanDescriptor> p0) {
            return null;
        }

        public Builder setRouteExtra(String p0) {
            return null;
        }

        public Builder setRouteGroupId(String p0) {
            return null;
        }

        public Builder setRoutes(ArrayList<NavigationPlanDescriptor> p0) {
            return null;
        }
    }
}
