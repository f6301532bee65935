/*
 * Shows a pre-check screen for the card check component and reports its result through
 * ComponentBridge under CardCheckPreComponent.TYPE. onCreate reads button, title and content
 * string lists from a nested extras bundle and fills the views. The result code is 0 when the
 * button is clicked, 4 when the bundle is missing, and 2 when the screen is destroyed without
 * either. clicked stops a second report. A local broadcast of FINISH_ACTION closes the screen; its
 * receiver lives from onCreate to onDestroy.
 */
package com.didi.greatwall.frame.component.pre;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.greatwall.protocol.ComponentBridge;
import com.didi.safety.god.frame.R;
import com.didi.sdk.view.titlebar.CommonTitleBar;

import java.util.List;

public class CardCheckPreActivity extends Activity implements View.OnClickListener {

    public static final String FINISH_ACTION = "CARD_CHECK_PRE_ACTIVITY_ACTION";

    public CommonTitleBar titleBar;

    public TextView cardTitle;

    public Button okButton;

    public LinearLayout contentLayout;

    /**
     * True once a result has been reported, so onDestroy skips reporting 2.
     */
    public boolean clicked;

    public BroadcastReceiver finishReceiver = new FinishBroadcast();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_check_pre);
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        cardTitle = (TextView) findViewById(R.id.card_title);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        Bundle bundle = getIntent().getExtras();
        Bundle params;
        if (bundle == null) {
            params = null;
        } else {
            // Missing extras or a missing nested bundle under this key both leave params null.
            params = bundle.getBundle("key" + CardCheckPreComponent.TYPE);
        }
        // Without params the screen reports code 4 and finishes at once. clicked is set so that
        // onDestroy does not also report 2.
        if (params == null) {
            clicked = true;
            ComponentBridge.getInstance().onFinish(CardCheckPreComponent.TYPE, 4, null);
            finish();
        } else {
            okButton = (Button) findViewById(R.id.ok_btn);
            okButton.setOnClickListener(this);
            // Each list is optional; a null or empty list keeps the layout's own text.
            List<String> texts = params.getStringArrayList("button");
            List<String> title = params.getStringArrayList("title");
            List<String> content = params.getStringArrayList("cont");


            if (texts != null && texts.size() > 0) {
                okButton.setText(texts.get(0));
            }
            if (title != null && title.size() > 0) {
                titleBar.setTitle(title.get(0));

                // Index 0 titles the bar and index 1 the card; later entries are ignored.
                if (title.size() > 1) {
                    cardTitle.setText(title.get(1));
                }
            }

            // 每两个文本组成一行
            if (content != null) {
                int size = content.size();
                // For 5 entries, i takes 0, 2 and 4, giving 3 rows; the last row sets only
                // pre_text1.
                for (int i = 0; i < size; i += 2) {
                    View v = LayoutInflater.from(this).inflate(R.layout.greatwall_pre_item, null);
                    TextView t1 = v.findViewById(R.id.pre_text1);
                    t1.setText(content.get(i));
                    if (i + 1 < size) {
                        TextView t2 = v.findViewById(R.id.pre_text2);
                        t2.setText(content.get(i + 1));
                    }
                    contentLayout.addView(v);
                }
            }

        }
        // This runs on both branches, so the unregister in onDestroy always has a matching
        // registration.
        IntentFilter f = new IntentFilter(FINISH_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, f);
    }

    @Override
    public void onClick(View view) {
        // Clicking reports 0 but does not finish; the screen stays until it is closed some other
        // way, such as by the finish broadcast.
        clicked = true;
        ComponentBridge.getInstance().onFinish(
                CardCheckPreComponent.TYPE, 0, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reached when the screen closes with no result reported, as on back press.
        if (!clicked) {
            ComponentBridge.getInstance().onFinish(CardCheckPreComponent.TYPE, 2, null);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }


    /**
     * Its private constructor means only this activity creates it; onReceive finishes the
     * enclosing activity.
     */
    public class FinishBroadcast extends BroadcastReceiver {
        private FinishBroadcast() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
