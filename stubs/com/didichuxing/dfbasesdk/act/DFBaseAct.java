// Stand-in for the security base SDK (dfbasesdk): the base page of the security screens. It reads
// its intent, puts a title bar (back button and title) over the page's layout, then lets the page
// set up its views; back goes to onBackClick first.
package com.didichuxing.dfbasesdk.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public abstract class DFBaseAct extends FragmentActivity {
    public LinearLayout titleBar;
    public TextView titleView;
    public ImageView backView;

    public abstract int getLayoutId();

    public boolean isFullScreen() {
        return false;
    }

    public boolean isTitleBarVisible() {
        return true;
    }

    public int getTitleBarStyle() {
        return 0;
    }

    public void parseIntent(Intent intent) {
    }

    public void initViews() {
    }

    /** @return true when the page handled back itself. */
    public boolean onBackClick() {
        return false;
    }

    public void handleBack() {
        if (!onBackClick()) {
            finish();
        }
    }

    public void setPageTitle(String title) {
        titleView.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        parseIntent(getIntent());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new LinearLayout(this);
        titleBar.setId(com.didichuxing.dfbasesdk.R.id.base_layout_title);
        backView = new ImageView(this);
        backView.setImageResource(android.R.drawable.ic_menu_revert);
        backView.setOnClickListener(v -> handleBack());
        titleView = new TextView(this);
        titleView.setTextColor(getTitleBarStyle() == 0 ? Color.BLACK : Color.WHITE);
        titleBar.addView(backView);
        titleBar.addView(titleView);
        titleBar.setVisibility(isTitleBarVisible() ? View.VISIBLE : View.GONE);
        root.addView(titleBar);
        root.addView(LayoutInflater.from(this).inflate(getLayoutId(), root, false),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        initViews();
    }

    @Override
    public void onBackPressed() {
        if (!onBackClick()) {
            super.onBackPressed();
        }
    }
}
