/*
 * Compound view holding a report button and a zoom button, both inflated from one layout and given
 * the day skin at construction. Callers attach click handling through the setters, and they switch
 * visibility and icons through updateReportButton and updateZoomButton. Icon ids are looked up in
 * skinProvider by key. Light navigation options, when set with reporting disabled, block every
 * report-button update.
 */
package com.didi.nav.sdk.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.widget.NavButtonWidget;
import com.didi.nav.sdk.common.widget.skin.DaySkinProvider;
import com.didi.nav.sdk.common.widget.skin.SkinProvider;
import com.didi.nav.sdk.driver.widget.light.LightNavigationView;

public class NavLightAllButtonView extends RelativeLayout {
    
    /**
     * Icon ids are looked up here by key; it starts as the day provider.
     */
    public SkinProvider skinProvider = DaySkinProvider.getInstance();
    
    public NavButtonWidget reportButton = null;
    public NavButtonWidget zoomButton = null;
    
    public LightNavigationView.Option options;
    
    public NavLightAllButtonView(Context context) {
        this(context, null);
    }
    
    public NavLightAllButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }
    
    public NavLightAllButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
    
    /**
     * Status 1 gives the zoom-all icon id, 2 the zoom-back icon id, and any other status returns
     * 0.
     */
    public final int getZoomIcon(int status) {
        int iconId = 0;
        switch (status) {
            case 1:
                iconId = skinProvider.getResId("btnZoomAllIcon");
                break;
            case 2:
                iconId = skinProvider.getResId("btnZoomBackIcon");
                break;
            default:
                break;
        }
        return iconId;
    }

    private int getReportIcon() {
        return skinProvider.getResId("btnReportIcon");
    }
    
    /**
     * Runs from the constructor: after inflation both buttons are looked up, the zoom button is
     * shown with status 2, and both buttons get the day skin.
     */
    public final void initViews() {
        View.inflate(getContext(), R.layout.nav_light_all_button_view, this);
        reportButton = (NavButtonWidget) findViewById(R.id.navLightReportBtn);
        zoomButton = (NavButtonWidget) findViewById(R.id.navLightZoomBtn);
        updateZoomButton(true, 2);
        reportButton.setSkin(DaySkinProvider.getInstance());
        zoomButton.setSkin(DaySkinProvider.getInstance());
    }

    public void setReportClickListener(final View.OnClickListener listener) {
        // The wrapper lets a null listener still install a click handler that does nothing,
        // whereas setZoomClickListener passes null through.
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
    
    public void setZoomClickListener(View.OnClickListener listener) {
        zoomButton.setOnClickListener(listener);
    }
    
    public void clearClickListeners() {
        zoomButton.setOnClickListener(null);
        reportButton.setOnClickListener(null);
    }
    
    public void setReportPresenter(final DiDiNavigationContract.INavigationPresenter navigationPresenter) {
        // Replaces any listener set by setReportClickListener; clicks go to the presenter's
        // onReportClick when a presenter was given.
        reportButton.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                if (navigationPresenter != null) {
                    navigationPresenter.onReportClick();
                }
            }
            
        });
    }
    
    /**
     * 更新上报按钮状态
     * 
     * @param isReportBtnVisible: false表示隐藏按钮，true表示显示按钮
     * @param reportBtnStyle: -1:不对图标进行配置
     */
    public void updateReportButton(final boolean isReportBtnVisible,
            final int reportBtnStyle) {
        // With options set and reporting disabled, the call returns before visibility or icon
        // change; with no options every update goes through.
        if (options != null) {
            if (!options.reportEnabled) {
                return;
            }
        }

        if (true == isReportBtnVisible) {
            reportButton.show();
        } else {
            reportButton.hide();
        }

        // Any style other than -1 sets the same report icon, so styles 0 and 1 look alike.
        if (-1 == reportBtnStyle) {
            return;
        } else if (1 == reportBtnStyle) {
            reportButton.setIcon(getReportIcon());
        } else {
            reportButton.setIcon(getReportIcon());
        }
    }
    
    /**
     * 更新缩放按钮状态
     * @param isZoomVisible: false表示隐藏按钮，true表示显示按钮
     * @param type: -1:不对图标进行配置; 1:全览; 2:返回
     */
    public void updateZoomButton(final boolean isZoomVisible, final int type) {
        if (true == isZoomVisible) {
            zoomButton.show();
        } else {
            zoomButton.hide();
        }

        // The type is also stored as the view tag, e.g. 2 after initViews, so the current type can
        // be read back from the button.
        if (-1 == type) {
            return;
        } else {
            zoomButton.setIcon(getZoomIcon(type));

            zoomButton.setTag(type);
        }
    }

    /**
     * Only updateReportButton reads the options, and setting them does not refresh the buttons.
     */
    public void setLightOptions(LightNavigationView.Option options) {
        this.options = options;
    }
}
