/*
 * Holds a request's type code, candidate routes and error code, each written by a plain setter.
 */
package com.didi.navi.outer.navigation;

import java.util.ArrayList;

public class NavigationStateWrapper {
    private int typeValue;
    private ArrayList<NavigationPlanDescriptor> routesValue;
    private int errorCodeValue;

    public void setErrorCode(int p0) {
        this.errorCodeValue = p0;
    }

    public void setRoutes(ArrayList<NavigationPlanDescriptor> p0) {
        // Keeps the caller's list reference, not a copy.
        this.routesValue = p0;
    }

    public void setType(int p0) {
        this.typeValue = p0;
    }
}
