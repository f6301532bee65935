/*
 * Shows the dispatch layout, then closes itself three seconds later by posting finish through
 * UiThreadHandler; nothing else runs.
 */
package com.didi.peizhen.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.didi.peizhen.R;
import com.didi.peizhen.base.utils.UiThreadHandler;

public class DispatchActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch);

        // 延迟执行finish代码块
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 关闭当前页面
                finish();
            }
        }, 3000);
    }
}
