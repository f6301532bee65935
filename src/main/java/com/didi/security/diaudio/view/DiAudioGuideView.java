/*
 * Fills the base guide page from a voiceprint guide answer; a null answer leaves the page
 * untouched.
 */
package com.didi.security.diaudio.view;

import android.text.TextUtils;

import com.didi.safety.onesdk.business.guide.BaseGuideView;
import com.didi.security.diaudio.model.DiAudioGuideResult;

/** The voiceprint guide page: the server's guide text and agreement. */
public class DiAudioGuideView extends BaseGuideView {

    public void setGuideResult(DiAudioGuideResult result) {
        if (result == null) {
            return;
        }
        if (result.guideCopyWriting != null) {
            // The content wins; the title is shown only when the content is null or empty.
            guideText.setText(TextUtils.isEmpty(result.guideCopyWriting.content)
                    ? result.guideCopyWriting.title : result.guideCopyWriting.content);
        }
        if (result.guideAgreement != null) {
            agreement.setChecked(result.guideAgreement.defaultChecked);
            if (!TextUtils.isEmpty(result.guideAgreement.agreementName)) {
                agreement.setText(result.guideAgreement.agreementName);
            }
        } else {
            // With no agreement block, the agreement control is hidden entirely rather than left
            // with its default text and check state.
            agreement.setVisibility(android.view.View.GONE);
        }
    }
}
