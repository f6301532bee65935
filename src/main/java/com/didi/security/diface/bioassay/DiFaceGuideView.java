package com.didi.security.diface.bioassay;

import android.text.TextUtils;

import com.didi.safety.onesdk.business.guide.BaseGuideView;

import java.util.HashMap;

/** The face guide page: it greets the user by name and shows the server's warning. */
public class DiFaceGuideView extends BaseGuideView {

    public void setTips(HashMap<String, String> tips) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(tips.get("userName"))) {
            text.append(tips.get("userName")).append('\n');
        }
        if (!TextUtils.isEmpty(tips.get("warn"))) {
            text.append(tips.get("warn"));
        }
        guideText.setText(text);
    }
}
