/*
 * Progress dialog showing a message with either a rotating progress image or a static icon, plus
 * an optional progress bar. Message and icon may be set before the view exists; they are stored
 * and applied in onCreateView, after which the setters update the views directly. Subclasses can
 * supply another layout through createContentView.
 */
package com.didi.peizhen.base.ui.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.didi.peizhen.base.R;
import com.didi.peizhen.base.ui.widget.RotatedImageView;

public class ProgressDialogFragment extends BaseDialogFragment {
    public static final long PROGRESS_DELAY = 50;
    public static final int REQUEST_CODE = 1989;

    public CharSequence message = "";
    public TextView messageText;
    public ImageView iconImage;
    public RotatedImageView progressImage;
    public ProgressBar progressBar;

    /**
     * A value above 0 replaces the rotating image with this drawable; 0 keeps the spinner.
     */
    public int iconRes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must contain alert_text when a message is set, and both alert_icon and
        // alert_progress for the icon logic to run.
        View view = createContentView(inflater, container, savedInstanceState);
        messageText = view.findViewById(R.id.alert_text);
        progressImage = view.findViewById(R.id.alert_progress);
        iconImage = view.findViewById(R.id.alert_icon);
        progressBar = view.findViewById(R.id.progress_bar_dialog);

        updateIconVisibility();

        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        }
        // Zero dim leaves the screen behind the dialog undarkened.
        clearDimAmount();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Stops the rotation that updateIconVisibility may have started.
        if (progressImage != null) {
            progressImage.stopRotate();
        }
        super.onDestroy();
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_progress, container, false);
    }

    public void clearDimAmount() {
        getDialog().getWindow().setDimAmount(0);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageText != null) {
            messageText.setText(message);
        }
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
        updateIconVisibility();
    }

    /**
     * Requires onCreateView to have run, since progressBar is null before that.
     */
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void updateIconVisibility() {
        // Before the view exists this does nothing; onCreateView calls it again to apply the
        // stored iconRes.
        if (iconImage == null || progressImage == null) {
            return;
        }

        if (iconRes > 0) {
            iconImage.setBackgroundResource(iconRes);
            iconImage.setVisibility(View.VISIBLE);
            progressImage.setVisibility(View.GONE);
            // Rotation is stopped as well as hidden so the spinner does not keep animating while
            // out of sight.
            progressImage.stopRotate();
        } else {
            iconImage.setVisibility(View.GONE);
            progressImage.setVisibility(View.VISIBLE);
            progressImage.startRotate();
        }
    }

    /**
     * Like showProgressBar, valid only after onCreateView has assigned progressBar.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
