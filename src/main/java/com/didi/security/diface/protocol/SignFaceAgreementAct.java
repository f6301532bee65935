/*
 * Shows the agreement passed in by start, lets the user open the full text, and signs it through
 * AuthModel when they agree. A successful sign posts AlreadySignedEvent, which
 * SignAgreementWatcher turns into the config request, and then closes the page. A failed sign ends
 * the collection with NETWORK_ERROR, and leaving by back before signing ends it with USER_CANCEL.
 * The signed flag is what separates these last two cases.
 */
package com.didi.security.diface.protocol;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didichuxing.dfbasesdk.act.DFBaseAct;
import com.didichuxing.dfbasesdk.utils.BusUtils;
import com.didichuxing.dfbasesdk.utils.SPHelper;
import com.didichuxing.dfbasesdk.utils.WebviewActUtils;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

/**
 * The face agreement page: its title and text with a link to the full agreement; agreeing signs it
 * on the server and lets the collection go on, leaving ends the collection as cancelled.
 */
public class SignFaceAgreementAct extends DFBaseAct {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_LINK = "link";
    private static final String EXTRA_DOC_ID = "docId";
    private static final String PREFS = "diface_prefs";

    private String title;
    private String content;
    private String link;
    private String docId;
    private boolean signed;

    public static void start(Context context, boolean fromGuide, AuthResult.Result result) {
        Intent intent = new Intent(context, SignFaceAgreementAct.class)
                .putExtra(EXTRA_TITLE, result.title).putExtra(EXTRA_CONTENT, result.content)
                .putExtra(EXTRA_LINK, result.linkUrl).putExtra(EXTRA_DOC_ID, result.docId);
        // Outside the guide the context may not be an activity, and Android needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        if (!fromGuide) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Remembers that the user opened the agreement. */
    public static void onAgreementViewed(Context context) {
        // Stores the current time in milliseconds under agreement_viewed in the diface_prefs
        // preferences; each opening overwrites it, so it holds the latest one.
        new SPHelper(context, PREFS).put("agreement_viewed", System.currentTimeMillis()).apply();
    }

    @Override
    public int getLayoutId() {
        // The two-line platform layout supplies text1 for the title and text2 for the agreement
        // text.
        return android.R.layout.simple_list_item_2;
    }

    @Override
    public void parseIntent(Intent intent) {
        title = intent.getStringExtra(EXTRA_TITLE);
        content = intent.getStringExtra(EXTRA_CONTENT);
        link = intent.getStringExtra(EXTRA_LINK);
        docId = intent.getStringExtra(EXTRA_DOC_ID);
    }

    @Override
    public void initViews() {
        setPageTitle(title);
        ((TextView) findViewById(android.R.id.text1)).setText(title);
        TextView text = findViewById(android.R.id.text2);
        text.setText(content);
        text.setOnClickListener(v -> {
            // The viewing is recorded before the web page is opened.
            onAgreementViewed(this);
            WebviewActUtils.openUrl(this, link);
        });
        Button agree = new Button(this);
        agree.setText(com.didi.safety.onesdk.R.string.safety_onesdk_confirm);
        agree.setOnClickListener(v -> sign());
        titleBar.addView(agree);
    }

    private void sign() {
        AuthCheckParam param = new AuthCheckParam();
        com.didi.safety.onesdk.OneSdkParam sdkParam = OneSdkManager.getParam();
        // Without the SDK parameters, the request goes out with the param's default bizCode and
        // token.
        if (sdkParam != null) {
            param.bizCode = sdkParam.bizCode;
            param.token = sdkParam.token;
        }
        new AuthModel(this).sign(param, docId, new AbsHttpCallback<AuthResult>() {
            @Override
            public void onSuccess(AuthResult data) {
                // Set before finishing so that a back click that still reaches onBackClick does
                // not report a cancel for a signed agreement.
                signed = true;
                BusUtils.post(new AlreadySignedEvent());
                finish();
            }

            @Override
            public void onFailed(int code, String message) {
                OneSdkManager.notifyResult(OneSdkError.NETWORK_ERROR, null);
                finish();
            }
        });
    }

    @Override
    public boolean onBackClick() {
        if (!signed) {
            OneSdkManager.notifyResult(OneSdkError.USER_CANCEL, null);
        }
        return false;
    }
}
