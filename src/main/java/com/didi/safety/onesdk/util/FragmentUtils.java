package com.didi.safety.onesdk.util;

import androidx.fragment.app.Fragment;

/**
 * Removes a fragment only when it is added, allowing loss of the removal if state is already
 * saved.
 */
public final class FragmentUtils {
    private FragmentUtils() {
    }

    public static void remove(Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
