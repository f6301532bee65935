/*
 * Shows a fixed list of three verification steps, with the first step marked as state 1, and a
 * button that reports 0 to ComponentBridge under ProgressComponent.TYPE and then closes the
 * screen. If the screen is destroyed any other way, onDestroy reports 2 instead.
 */
package com.didi.greatwall.frame.component.progress;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.didi.greatwall.protocol.ComponentBridge;
import com.didi.safety.god.frame.R;
import com.didi.sdk.view.titlebar.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ProgressActivity extends Activity implements View.OnClickListener {

    public CommonTitleBar titleBar;

    public ListView listView;

    public ProgressAdapter adapter;

    /**
     * Created in the constructor and shared by reference with the adapter. Adding items and then
     * calling notifyDataSetChanged is enough to refresh the list.
     */
    public List<ProgressItem> items;

    public boolean clicked;

    public ProgressActivity() {
        items = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.greatwall_activity_progress);
        titleBar = findViewById(R.id.title_bar);
        listView = findViewById(R.id.progress_layout);
        findViewById(R.id.to_work).setOnClickListener(this);
        adapter = new ProgressAdapter(this, R.layout.greatwall_progress_item, items);
        listView.setAdapter(adapter);

        titleBar.setTitle("验证流程");

        ProgressItem face = new ProgressItem();
        face.text = "人脸识别验证";
        // Only the first step is given state 1; the other two keep whatever default ProgressItem
        // assigns.
        face.state = 1;

        ProgressItem idCard = new ProgressItem();
        idCard.text = "证件验证";

        ProgressItem doorGod = new ProgressItem();
        doorGod.text = "门神验证";
        items.add(face);
        items.add(idCard);
        items.add(doorGod);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        ComponentBridge.getInstance().onFinish(
                ProgressComponent.TYPE, 0, null);
        // Set before finish so that the onDestroy triggered by finish skips its report of 2.
        clicked = true;
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!clicked) {
            ComponentBridge.getInstance().onFinish(ProgressComponent.TYPE, 2, null);
        }
    }
}
