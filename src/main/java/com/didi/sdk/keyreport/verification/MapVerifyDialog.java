/*
 * Builds in code a dialog with no window title, holding a question, an optional picture and a row
 * of equal-width answer buttons taken from a VerificationEventParam. The constructor lays out the
 * views and fills them through upDateMapVerifyDialogParam, which can be called again to replace
 * the content. A button click reports the event id, the button index and its text to the
 * MapVerifyCallBack and then closes the dialog. dissmissDialog closes the dialog from outside and
 * reports a code instead.
 */
package com.didi.sdk.keyreport.verification;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.nav.driving.glidewrapper.GlideWrapper;
import com.didi.nav.driving.glidewrapper.transformation.CenterCropTransformation;
import com.didi.nav.driving.glidewrapper.transformation.RoundRectTransformation;
import com.didi.sdk.keyreport.tools.DimenUtil;
import com.didi.sdk.keyreport.unity.VerificationEventParam;

/** Asks the user about the map (a question, a picture, one button an answer). */
public class MapVerifyDialog extends Dialog {
    private final TextView title;
    private final ImageView picture;
    private final LinearLayout buttons;
    /**
     * The current content; click handlers and dissmissDialog read its eventId when they run, so
     * they always report the latest param.
     */
    private VerificationEventParam param;
    private MapVerifyCallBack callBack;

    public MapVerifyDialog(Activity activity, VerificationEventParam param) {
        super(activity);
        // Android requires window features to be requested before setContentView, which is called
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = DimenUtil.dip2px(activity, 20);
        root.setPadding(pad, pad, pad, pad);
        title = new TextView(activity);
        picture = new ImageView(activity);
        buttons = new LinearLayout(activity);
        root.addView(title);
        // Full width and a fixed height of 188 dp, converted to pixels for this screen.
        root.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DimenUtil.dip2px(activity, 188)));
        root.addView(buttons);
        setContentView(root);
        upDateMapVerifyDialogParam(param);
    }

    public void upDateMapVerifyDialogParam(VerificationEventParam param) {
        this.param = param;
        title.setText(param.title);
        // An empty or null picUrl hides the picture, so a question without one takes no space.
        if (TextUtils.isEmpty(param.picUrl)) {
            picture.setVisibility(ImageView.GONE);
        } else {
            picture.setVisibility(ImageView.VISIBLE);
            GlideWrapper.i(getContext()).k(param.picUrl)
                    .T(new CenterCropTransformation(), new RoundRectTransformation(4)).F(picture);
        }
        // Drops the buttons of the previous param, so an update replaces the row instead of adding
        // to it.
        buttons.removeAllViews();
        for (int i = 0; i < param.buttonList.size(); i++) {
            // Copies of the loop values for the lambda, so each button reports its own index and
            // text.
            final int index = i;
            final String text = param.buttonList.get(i);
            TextView button = new TextView(getContext());
            button.setText(text);
            button.setPadding(0, DimenUtil.dip2px(getContext(), 12), 0, DimenUtil.dip2px(getContext(), 12));
            button.setOnClickListener(v -> {
                if (callBack != null) {
                    callBack.onButtonClick(this.param.eventId, index, text);
                }
                // The dialog closes even with no callback set; this plain dismiss does not call
                // onDismiss.
                dismiss();
            });
            // Width 0 with weight 1 splits the row equally, e.g. three buttons get a third each.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setMapVerifyCallBackListener(MapVerifyCallBack callBack) {
        this.callBack = callBack;
    }

    /** Closes the dialog for the business, telling the listener the code. */
    public void dissmissDialog(int code) {
        // A dialog that is not showing is left alone, so onDismiss fires at most once per showing
        // through this path.
        if (isShowing()) {
            if (callBack != null) {
                callBack.onDismiss(param.eventId, code);
            }
            dismiss();
        }
    }
}
