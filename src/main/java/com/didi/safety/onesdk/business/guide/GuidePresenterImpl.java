package com.didi.safety.onesdk.business.guide;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.business.base.PageParams;
import com.didi.safety.onesdk.manager.OneSdkManager;

/** The guide presenter of a business: leaving the guide asks first and ends the collection as cancelled. */
public class GuidePresenterImpl extends BaseGuidePresenter {

    public GuidePresenterImpl(FragmentActivity activity, PageParams pageParams) {
        super(activity, pageParams);
    }

    /** Back on the guide: report it, then ask whether to quit. */
    public void onBackPressed() {
        onBackClick();
        showQuitDialog(null, () -> {
            activity.finish();
            OneSdkManager.notifyResult(OneSdkError.USER_CANCEL, null);
        });
    }
}
