package com.didi.map.sdk.assistant.orange;

import android.graphics.drawable.Drawable;

/** The small assistant button; P is the presenter that drives it. */
public interface IAssistantOrangeView<P> {
    void bindPresenter(P presenter);

    void setStatus(int state);

    /** Shows a page's own icon on the button; the default button has none. */
    default void showIcon(Drawable drawable) {
    }
}
