package com.didi.nav.sdk.common.widget.skin;

import androidx.annotation.NonNull;

/** A view that changes with the day or night skin. */
public interface Skinable {
    void applySkin(@NonNull SkinProvider provider);

    /** Called when the skin changes; views that react beyond applySkin override it. */
    default void onSkinChanged(@NonNull SkinProvider provider) {
        applySkin(provider);
    }
}
