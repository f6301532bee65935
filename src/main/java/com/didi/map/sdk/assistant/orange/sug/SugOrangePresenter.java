package com.didi.map.sdk.assistant.orange.sug;

import android.graphics.Rect;
import android.view.View;

import com.didi.map.sdk.assistant.orange.IKeyboardPresenter;

/** The assistant button of the search page: the keyboard is up when it covers a quarter of the root. */
public class SugOrangePresenter implements IKeyboardPresenter {
    private final View root;

    public SugOrangePresenter(View root) {
        this.root = root;
    }

    @Override
    public boolean isKeyboardShow() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        return height > 0 && height - visible.bottom > height / 4;
    }
}
