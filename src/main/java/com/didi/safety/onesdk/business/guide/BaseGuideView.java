/*
 * Builds the guide screen in code rather than from a layout: a white vertical column in which the
 * guide text takes the free height, followed by the agreement checkbox and the start button. The
 * fragment passes its events to the presenter given by setPresenter. That presenter must be set
 * before the views are created, because the click listeners call it without a null check;
 * attachView and onStart are skipped when it is missing.
 */
package com.didi.safety.onesdk.business.guide;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.ui.OneSdkFaceNotifyDialog;
import com.didi.safety.onesdk.util.ViewColorUtils;

/** The guide page: the business's guide text, the agreement tick and the start button. */
public class BaseGuideView extends Fragment implements IGuideView {
    protected BaseGuidePresenter presenter;
    protected LinearLayout content;
    protected TextView guideText;
    protected CheckBox agreement;
    protected Button startButton;

    public void setPresenter(BaseGuidePresenter presenter) {
        this.presenter = presenter;
        // Gives the presenter a back reference, so that its getView returns this fragment.
        presenter.attachPage(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        Context context = inflater.getContext();
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // These padding values are raw pixels and are not scaled for screen density.
        content.setPadding(32, 32, 32, 32);
        guideText = new TextView(context);
        guideText.setTextColor(Color.BLACK);
        guideText.setGravity(Gravity.CENTER);
        // Width -1 is MATCH_PARENT; a height of 0 with weight 1 gives the text whatever height the
        // checkbox and the button leave over.
        content.addView(guideText, new LinearLayout.LayoutParams(-1, 0, 1f));
        agreement = new CheckBox(context);
        agreement.setText(R.string.safety_onesdk_agreement);
        agreement.setTextColor(Color.BLACK);
        // The agreement opens on a long press, while a plain tap only toggles the tick. Returning
        // true consumes the long press, so no click follows it.
        agreement.setOnLongClickListener(v -> {
            presenter.onAgreementClick();
            return true;
        });
        content.addView(agreement);
        startButton = new Button(context);
        startButton.setText(R.string.safety_onesdk_start);
        startButton.setOnClickListener(v -> presenter.onStartClick());
        content.addView(startButton);
        return content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            // The widgets exist only from this point on, so setViewColor, which attachView calls,
            // never meets a null start button.
            presenter.attachView(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void setViewColor(GuideResponseResult.ViewColor viewColor) {
        if (viewColor != null) {
            // Only the start button takes the theme colour; black is the fallback handed to the
            // parser.
            startButton.setTextColor(ViewColorUtils.parseColor(viewColor.themeColor, Color.BLACK));
        }
    }

    @Override
    public boolean isChecked() {
        // Requires onCreateView to have run first, because agreement is null until then.
        return agreement.isChecked();
    }

    public void showExitDialog(OneSdkFaceNotifyDialog.CustomClickListener stay,
                               OneSdkFaceNotifyDialog.CustomClickListener leave) {
        // Goes through presenter.buildDialog, so a presenter that overrides that method changes
        // this dialog too.
        presenter.buildDialog().showExitDialog(stay, leave);
    }
}
