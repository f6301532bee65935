/*
 * A relative layout for the road-network panel, with a dot-loading indicator, a close button and a
 * message text. Callers start the loading dots and later show a message through
 * showNotNearRoadInfo or showNoDataInfo, which also stop the dots. releaseDotLoading detaches the
 * close listener and releases the loader, after which the loading calls do nothing.
 */
package com.didi.nav.sdk.common.widget.full;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.widget.MapDotLoadingView;

public class NavRoadNetView extends RelativeLayout {

    public NavRoadNetView(Context context) {
        this(context, null);
    }

    public NavRoadNetView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NavRoadNetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public MapDotLoadingView dotLoadingView;
    public ImageView closeButton;
    public TextView noDataText;

    public final void initViews() {
        inflate(getContext(), R.layout.nav_road_net_view, this);
        dotLoadingView = (MapDotLoadingView) findViewById(R.id.navDotLoadingView);
        closeButton = (ImageView) findViewById(R.id.navRoadNetClose);
        noDataText = (TextView) findViewById(R.id.no_data_info);

    }

    public void setCloseClickListener(final OnClickListener clickListener) {
        // The wrapper lets a null listener be passed; a click then does nothing.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onClick(v);
            }
        });
    }

    public void releaseDotLoading() {
        // Clearing the field after release makes the other methods skip the loader through their
        // null checks.
        closeButton.setOnClickListener(null);
        if (dotLoadingView != null) {
            dotLoadingView.release();
            dotLoadingView = null;
        }
    }

    public void showNotNearRoadInfo() {
        noDataText.setText(R.string.nav_net_view_not_nearroad_text);
        if (dotLoadingView != null) dotLoadingView.stopLoading();
    }

    /**
     * id is a string resource id handed to setText, not literal text.
     */
    public void showNoDataInfo(int id) {
        noDataText.setText(id);
        if (dotLoadingView != null) dotLoadingView.stopLoading();
    }

    public void startDotLoading() {
        if (dotLoadingView != null) dotLoadingView.startLoading();
    }

    public void setNavCloseButtonVisible(boolean visible) {
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
