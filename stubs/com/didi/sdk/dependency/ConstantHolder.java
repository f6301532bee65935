// Stand-in for the base SDK's constant holder: keeps the ConstantListener the app sets.
package com.didi.sdk.dependency;

public final class ConstantHolder {
    private static final ConstantHolder INSTANCE = new ConstantHolder();
    private ConstantListener constantListener;

    public static ConstantHolder getInstance() {
        return INSTANCE;
    }

    public void setConstantListener(ConstantListener listener) {
        constantListener = listener;
    }

    public String[] getBusinessIds() {
        return constantListener == null ? new String[0] : constantListener.getBusinessIds();
    }
}
