/*
 * Shows a terms dialog with a title, optional detail text, a link line and confirm and cancel
 * buttons. Each setter stores its value and updates its view only if the view is already bound, so
 * setters may be called before or after the views exist. initViews then binds the views from the
 * inflated layout and applies the stored values. Button clicks go to ConfirmClickListener; a link
 * click opens linkUrl in PZFusionWebActivity when the URL is non-empty.
 */
package com.didi.peizhen.ui.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.peizhen.R;
import com.didi.peizhen.base.ui.BaseDialogFragment;
import com.didi.peizhen.fusionweb.PZFusionWebActivity;

public class AgreeTermsDialog extends BaseDialogFragment {

    public interface ConfirmClickListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * Starts empty; an empty detailText hides both the detail view and its container.
     */
    public String titleText = "";
    public String detailText = "";
    /**
     * Null or empty values keep the button text from the layout, because initViews only overwrites
     * non-empty values.
     */
    public CharSequence sureText;
    public CharSequence cancelText;
    public ConfirmClickListener confirmClickListener;
    public String linkUrl;
    public SpannableStringBuilder linkText;
    public boolean linkMovementEnabled;
    /**
     * Defaults to false, so unless setLinkContent passes true the link loses its click listener
     * and turns grey in initViews.
     */
    public boolean linkClickable;
    public TextView linkView;
    public TextView detailTextView;
    public View detailContainer;
    public TextView sureView;
    public TextView titleView;
    public TextView cancelView;

    public int getLayoutResId() {
        return R.layout.dialog_agree_terms_layout;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (cancelView != null) {
            cancelView.setText(cancelText);
        }
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
        if (sureView != null) {
            sureView.setText(sureText);
        }
    }

    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public void setDetailText(String detailText) {
        if (detailTextView != null) {
            detailTextView.setText(detailText);
        }
        this.detailText = detailText;
    }

    /**
     * Stores all four values for initViews and applies what it can to an already-bound link view.
     */
    public void setLinkContent(SpannableStringBuilder spannableStringBuilder, String url, boolean clickable, boolean isMovementMethod) {
        if (linkView != null && !clickable) {
            linkView.setOnClickListener(null);
        }
        if (linkView != null && isMovementMethod) {
            linkView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (linkView != null) {
            linkView.setText(spannableStringBuilder);
        }
        linkText = spannableStringBuilder;
        linkUrl = url;
        linkMovementEnabled = isMovementMethod;
        linkClickable = clickable;
    }

    public void setTitleText(String titleText) {
        if (titleView != null) {
            titleView.setText(titleText);
        }
        this.titleText = titleText;
    }

    public void initViews(View view) {
        linkView = view.findViewById(R.id.tv_link);
        detailTextView = view.findViewById(R.id.tv_detail_text);
        titleView = view.findViewById(R.id.tv_title);
        // Attached for every dialog; it is removed again below when linkClickable is false.
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(linkUrl)) {
                    PZFusionWebActivity.start(getActivity(), linkUrl);
                }
            }
        });
        detailContainer = view.findViewById(R.id.tv_detail_text_container);
        sureView = view.findViewById(R.id.tv_sure);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, both buttons do nothing; the dialog does not dismiss
                // itself here.
                if (confirmClickListener != null) {
                    confirmClickListener.onConfirm();
                }
            }
        });

        cancelView = view.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmClickListener != null) {
                    confirmClickListener.onCancel();
                }
            }
        });
        if(linkMovementEnabled) {
            linkView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Non-clickable links lose the listener added above and use color 666666, which gives a
        // visible cue that they are inert.
        if (!linkClickable) {
            linkView.setOnClickListener(null);
            linkView.setTextColor(getResources().getColor(R.color.color_666666));
        }
        linkView.setText(linkText);

        // Detail view and container are hidden or shown together, so an empty detail leaves no
        // blank box.
        if (TextUtils.isEmpty(detailText)) {
            detailTextView.setVisibility(View.GONE);
            detailContainer.setVisibility(View.GONE);
        } else {
            detailContainer.setVisibility(View.VISIBLE);
            detailTextView.setVisibility(View.VISIBLE);
            detailTextView.setText(detailText);
        }

        titleView.setText(titleText);
        // Non-empty checks keep the layout's own button labels when no text was set.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(sureText)) {
            sureView.setText(sureText);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the full-screen Theme_Black_NoTitleBar style instead of the default dialog frame.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout named by getLayoutResId, so the view ids that initViews looks up
        // must exist in that layout.
        View view = inflater.inflate(getLayoutResId(), container);
        // 初始化控件
        initViews(view);
        return view;
    }
}
