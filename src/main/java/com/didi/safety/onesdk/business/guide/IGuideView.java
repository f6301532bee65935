package com.didi.safety.onesdk.business.guide;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

/** The guide page as its presenter sees it. */
public interface IGuideView {
    void setViewColor(GuideResponseResult.ViewColor viewColor);

    /** Whether the user ticked the agreement. */
    boolean isChecked();
}
