// Stand-in for the base SDK's constant dependency: gives the business ids of the app.
package com.didi.sdk.dependency;

public interface ConstantListener {
    String[] getBusinessIds();
}
