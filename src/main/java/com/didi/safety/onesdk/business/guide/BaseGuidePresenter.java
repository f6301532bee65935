/*
 * Keeps the guide page's behaviour apart from its widgets. The fragment first registers itself
 * through attachPage, then hands itself over as IGuideView once its views exist, and after that
 * forwards its start and click events here. Subclasses override the empty hooks, while the default
 * start click moves on to the detect page. Dialogs and event reports are built from the activity
 * and the page parameters given at construction.
 */
package com.didi.safety.onesdk.business.guide;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.OneSdkActivity;
import com.didi.safety.onesdk.business.OneSdkDialog;
import com.didi.safety.onesdk.business.base.PageParams;
import com.didi.safety.onesdk.ui.OneSdkFaceNotifyDialog.CustomClickListener;

/** The presenter of a guide page: what its start, back, agreement and quit do. */
public abstract class BaseGuidePresenter {
    public final FragmentActivity activity;
    public final PageParams pageParams;
    public IGuideView view;
    /**
     * Holds the fragment, set by BaseGuideView.setPresenter; it is kept apart from view, which is
     * filled only once the fragment's views have been created.
     */
    private BaseGuideView page;

    protected BaseGuidePresenter(FragmentActivity activity, PageParams pageParams) {
        this.activity = activity;
        this.pageParams = pageParams;
    }

    void attachPage(BaseGuideView page) {
        this.page = page;
    }

    public BaseGuideView getView() {
        return page;
    }

    public void attachView(IGuideView view) {
        // The view is stored before the colour is applied and the hook runs, so an onViewAttached
        // override can already use this.view. pageParams.card must be non-null at this point.
        this.view = view;
        view.setViewColor(pageParams.card.viewColor);
        onViewAttached(view);
    }

    public void onViewAttached(IGuideView view) {
    }

    public void onStart() {
    }

    public void onStartClick() {
        jumpToDetect();
    }

    /** Leaves the guide for the detect page of the same card. */
    public void jumpToDetect() {
        // From any host activity other than OneSdkActivity the click does nothing.
        if (activity instanceof OneSdkActivity) {
            ((OneSdkActivity) activity).showDetectPage();
        }
    }

    public void onBackClick() {
    }

    public void onAgreementClick() {
    }

    public void showQuitDialog(CustomClickListener negative, CustomClickListener positive) {
        buildDialog().showConfirmDialog(negative, positive);
    }

    public void showExitDialog(CustomClickListener stay, CustomClickListener leave) {
        buildDialog().showExitDialog(stay, leave);
    }

    /**
     * Each call builds a new dialog on the activity, so nothing is shared between the quit dialog
     * and the exit dialog.
     */
    public OneSdkDialog buildDialog() {
        return new OneSdkDialog(activity);
    }

    public BuryPoint getBuryPoint() {
        // Each call returns a new report object tagged with the guide page's biz type, carrying
        // the ids and image list copied from the page parameters.
        BuryPoint.BusinessParam param = new BuryPoint.BusinessParam();
        param.oneId = pageParams.oneId;
        param.appId = pageParams.appId;
        param.platformCode = pageParams.platformCode;
        param.imageList = pageParams.imageList;
        param.bizType = "guidepg";
        return new BuryPoint(param);
    }
}
