/*
 * Shows the title and message of a stopped face collection on a two-line list layout, colouring
 * the first occurrence of each keyword, and ends the collection when the page finishes. start
 * packs the values into extras, parseIntent reads them back under the same keys, and initViews
 * renders them. finish reports error code 100000 plus the type, with the message as its text.
 */
package com.didi.security.diface.appeal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didichuxing.dfbasesdk.act.DFBaseAct;

/**
 * The appeal state page of a face collection the server stopped (2: appeal under review, 4:
 * appeal closed): its message with the key words highlighted; leaving it ends the collection
 * with that state.
 */
public class AppealResultAct extends DFBaseAct {
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_KEYWORDS = "keywords";

    public static void start(Context context, int type, String title, String message, String[] keywords) {
        Intent intent = new Intent(context, AppealResultAct.class)
                .putExtra(EXTRA_TYPE, type).putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_KEYWORDS, keywords);
        // A context that is not an activity can start an activity only with a new task, so this
        // flag lets callers pass any context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private int type;
    private String title;
    private String message;
    private String[] keywords;

    @Override
    public int getLayoutId() {
        return android.R.layout.simple_list_item_2;
    }

    @Override
    public void parseIntent(Intent intent) {
        // A missing type reads as 0, which gives error code 100000 on finish.
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        title = intent.getStringExtra(EXTRA_TITLE);
        message = intent.getStringExtra(EXTRA_MESSAGE);
        keywords = intent.getStringArrayExtra(EXTRA_KEYWORDS);
    }

    @Override
    public void initViews() {
        setPageTitle(title);
        TextView text1 = findViewById(android.R.id.text1);
        text1.setText(title);
        TextView text2 = findViewById(android.R.id.text2);
        // A null message becomes an empty span, so every keyword lookup fails and nothing is
        // coloured.
        SpannableString span = new SpannableString(message == null ? "" : message);
        if (keywords != null) {
            for (String word : keywords) {
                // Only the first occurrence is coloured; a null word, or a word that is not found,
                // gives -1 and is skipped.
                int start = word == null ? -1 : span.toString().indexOf(word);
                if (start >= 0) {
                    span.setSpan(new ForegroundColorSpan(Color.rgb(0xFF, 0x7E, 0x33)), start, start + word.length(), 0);
                }
            }
        }
        text2.setText(span);
    }

    @Override
    public void finish() {
        super.finish();
        // The call comes after super.finish(); for example, type 2 reports code 100002 with the
        // message as its text and no data object.
        OneSdkManager.notifyResult(new OneSdkError(100000 + type, message), null);
    }
}
