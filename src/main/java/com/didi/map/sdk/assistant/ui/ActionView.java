/*
 * A test panel that inflates action_layout and turns each button press into a fixed Chinese voice
 * command phrase, passed to ActionPresenter.sendAction together with a NaviAssistManager. A single
 * shared click listener maps the clicked view's id to its phrase. Adding a button therefore needs
 * both a branch in that id chain and a setOnClickListener call below it. The manager defaults to
 * NaviAssistManager.getInstance(context), and setManager can replace it at any time.
 */
package com.didi.map.sdk.assistant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.map.sdk.assistant.NaviAssistManager;
import com.didi.map.sdk.assistant.R;

public class ActionView extends ConstraintLayout implements IActionView {

    /**
     * Read when a button is clicked rather than captured at construction, so a later setManager
     * call redirects every subsequent command.
     */
    private NaviAssistManager manager;
    private ActionPresenter presenter;

    /**
     * Instances created in code chain through the two- and three-argument constructors with null
     * attributes and style 0, so all setup lives in the last constructor.
     */
    public ActionView(Context context) {
        this(context, null);
    }

    public void setManager(NaviAssistManager manager) {
        this.manager = manager;
    }

    public ActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Presenter and manager are assigned before the layout is inflated and listeners are
        // attached, so a click never finds them unset.
        presenter = new ActionPresenter();
        manager =  NaviAssistManager.getInstance(context);
        // Inflating attaches the layout's children to this view, which lets the findViewById calls
        // below resolve the button ids. Each id must exist in action_layout, or the lookup yields
        // null and setOnClickListener throws.
        inflate(context, R.layout.action_layout, this);
        OnClickListener onActionClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are tested in order and the first match wins. Every id wired below has its
                // own branch, so the final weather question is reached only if this listener is
                // attached to some other view.
                int id = v.getId();

                String action = null;
                // For example, tapping navi_func_start sends "开下导航" ("start navigation"), and
                // tapping navi_traffic_on sends "开下路况" ("turn on traffic").
                if (id == R.id.navi_func_start) {
                    action = "开下导航";
                } else if (id == R.id.navi_func_stop) {
                    action = "关下导航";
                } else if (id == R.id.navi_voice_on) {
                    action = "打开导航声音";
                } else if (id == R.id.navi_voice_off) {
                    action = "关闭导航声音";
                } else if (id == R.id.eta_func_start) {
                    action = "剩余时间";
                } else if (id == R.id.eda_func_start) {
                    action = "剩余公里数";
                } else if (id == R.id.navi_view_full) {
                    action = "查看全览地图";
                } else if (id == R.id.navi_view_part) {
                    action = "关闭全览地图";
                } else if (id == R.id.navi_broadcast_next) {
                    action = "接下来怎么走";
                } else if (id == R.id.navi_position_correct) {
                    action = "切换桥上桥下";
                } else if (id == R.id.navi_position_correct_on_bridge) {
                    action = "切换桥上";
                } else if (id == R.id.navi_position_correct_off_bridge) {
                    action = "切换桥下";
                } else if (id == R.id.navi_position_correct_road) {
                    action = "切换主辅路";
                } else if (id == R.id.navi_position_correct_main_road) {
                    action = "切换主路";
                } else if (id == R.id.navi_position_correct_side_road) {
                    action = "切换辅路";
                } else if (id == R.id.navi_traffic_on) {
                    action = "开下路况";
                } else if (id == R.id.navi_traffic_off) {
                    action = "关闭路况";
                } else if (id == R.id.navi_mode_switch) {
                    action = "切换日间模式";
                } else if (id == R.id.navi_mode_switch_day) {
                    action = "显示日间模式";
                } else if (id == R.id.navi_mode_switch_night) {
                    action = "展示夜间模式";
                } else if (id == R.id.navi_view_switch_follow) {
                    action = "打开跟随车头";
                } else if (id == R.id.navi_view_switch_north) {
                    action = "始终向北";
                } else if (id == R.id.sug_func_start) {
                    action = "我要去西二旗";
                } else if (id == R.id.sug_exa_func_start) {
                    action = "精确搜索某地测试";
                } else if (id == R.id.navi_poi_func_start) {
                    action = "精确导航到某地测试";
                } else if (id == R.id.help_search) {
                    action = "帮我搜一下";
                } else if (id == R.id.shutdown) {
                    action = "关闭语音助手";
                } else if (id == R.id.ignore) {
                    action = "不知道说啥";
                } else {
                    action = "今天天气怎么样";
                }
                if (presenter != null) {
                    // sendAction receives the chosen phrase together with whichever manager the
                    // field holds at the moment of the click.
                    presenter.sendAction(action, manager);
                }
            }
        };
        // All buttons share one listener. The order of wiring does not matter, because the clicked
        // view's id, not its position, selects the phrase.
        findViewById(R.id.navi_func_start).setOnClickListener(onActionClick);
        findViewById(R.id.navi_func_stop).setOnClickListener(onActionClick);
        findViewById(R.id.navi_voice_on).setOnClickListener(onActionClick);
        findViewById(R.id.navi_voice_off).setOnClickListener(onActionClick);
        findViewById(R.id.eta_func_start).setOnClickListener(onActionClick);
        findViewById(R.id.eda_func_start).setOnClickListener(onActionClick);
        findViewById(R.id.navi_view_full).setOnClickListener(onActionClick);
        findViewById(R.id.navi_view_part).setOnClickListener(onActionClick);
        findViewById(R.id.navi_broadcast_next).setOnClickListener(onActionClick);
        findViewById(R.id.navi_position_correct).setOnClickListener(onActionClick);
        findViewById(R.id.navi_position_correct_on_bridge).setOnClickListener(onActionClick);
        findViewById(R.id.navi_position_correct_off_bridge).setOnClickListener(onActionClick);
        findViewById(R.id.navi_position_correct_road).setOnClickListener(onActionClick);
        findViewById(R.id.navi_position_correct_main_road).setOnClickListener(onActionClick);
        findViewById(R.id.navi_position_correct_side_road).setOnClickListener(onActionClick);
        findViewById(R.id.navi_traffic_on).setOnClickListener(onActionClick);
        findViewById(R.id.navi_traffic_off).setOnClickListener(onActionClick);
        findViewById(R.id.navi_mode_switch).setOnClickListener(onActionClick);
        findViewById(R.id.navi_mode_switch_day).setOnClickListener(onActionClick);
        findViewById(R.id.navi_mode_switch_night).setOnClickListener(onActionClick);
        findViewById(R.id.navi_view_switch_follow).setOnClickListener(onActionClick);
        findViewById(R.id.navi_view_switch_north).setOnClickListener(onActionClick);
        findViewById(R.id.sug_func_start).setOnClickListener(onActionClick);
        findViewById(R.id.sug_exa_func_start).setOnClickListener(onActionClick);
        findViewById(R.id.navi_poi_func_start).setOnClickListener(onActionClick);
        findViewById(R.id.help_search).setOnClickListener(onActionClick);
        findViewById(R.id.shutdown).setOnClickListener(onActionClick);
        findViewById(R.id.ignore).setOnClickListener(onActionClick);
    }

}
