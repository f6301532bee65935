/*
 * Opens the page for one card of the running collection, picked by the card_no intent extra
 * (default 0). onCreate checks the manager, the guide result and the card index, attaches itself
 * to the manager, builds the card's PageParams, and then shows either the business's guide or goes
 * straight to detection. Guide and detect pages are fragments that replace each other in the
 * content container. Once the detect page is shown, the back key goes to the detect presenter
 * instead of the guide.
 */
package com.didi.safety.onesdk.business;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.base.PageParams;
import com.didi.safety.onesdk.business.detect.BaseDetectPresenter;
import com.didi.safety.onesdk.business.detect.BaseDetectView;
import com.didi.safety.onesdk.business.detect.DetectStrategy;
import com.didi.safety.onesdk.business.guide.BaseGuidePresenter;
import com.didi.safety.onesdk.business.guide.BaseGuideView;
import com.didi.safety.onesdk.business.guide.GuidePresenterImpl;
import com.didi.safety.onesdk.business.model.GuideResponseResult;
import com.didi.safety.onesdk.manager.OneSdkManager;

/**
 * The page of one card of a running collection: its guide (when the card has one and the business
 * does not skip it), then its detect page, both made by the business.
 */
public class OneSdkActivity extends FragmentActivity {
    public static final String EXTRA_CARD_NO = "card_no";

    private final int containerId = android.R.id.content;
    private BusinessStrategy<?, ?> strategy;
    private PageParams pageParams;
    private BaseGuidePresenter guidePresenter;
    private BaseDetectPresenter detectPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneSdkManager manager = OneSdkManager.getInstance();
        int cardNo = getIntent().getIntExtra(EXTRA_CARD_NO, 0);
        // The page closes at once without a manager or guide result, or when the index is past the
        // last card, e.g. card_no 3 when there are 3 cards.
        if (manager == null || manager.getStrategy().getGuideResult() == null
                || cardNo >= manager.getStrategy().getGuideResult().cards.size()) {
            finish();
            return;
        }
        // An empty FrameLayout becomes the content view; the fragments are placed into
        // android.R.id.content.
        setContentView(new FrameLayout(this));
        manager.attachPage(this);
        strategy = manager.getStrategy();
        pageParams = buildPageParams(strategy, cardNo);
        if (!strategy.isSkipGuide() && pageParams.card.guidePageSwitch) {
            showGuidePage();
        } else {
            // enterType 1 marks a page entered without the guide; it stays 0 when the guide is
            // shown first.
            pageParams.enterType = 1;
            showDetectPage();
        }
    }

    /**
     * Copies the request's ids, codes, image list and business type, together with the chosen
     * card, into a new PageParams. sceneType is the card index, and frames are captured every 200
     * ms.
     */
    static PageParams buildPageParams(BusinessStrategy<?, ?> strategy, int cardNo) {
        OneSdkParam param = strategy.getOneSdkParam();
        GuideResponseResult.Card card = strategy.getGuideResult().cards.get(cardNo);
        PageParams pageParams = new PageParams();
        pageParams.oneId = param.oneId;
        // appId is filled from the token and platformCode from bizCode.
        pageParams.appId = param.token;
        pageParams.platformCode = param.bizCode;
        pageParams.imageList = param.cardArray;
        pageParams.bizType = param.bizType;
        pageParams.card = card;
        pageParams.sceneType = cardNo;
        pageParams.captureInterval = 200;
        return pageParams;
    }

    private void show(Fragment fragment) {
        // commitAllowingStateLoss lets the swap happen even after the activity has saved its
        // state, at the cost of that change being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public void showGuidePage() {
        BaseGuidePresenter presenter = strategy.createGuidePresenter(this, pageParams);
        BaseGuideView view = strategy.createGuideView(pageParams.sceneType);
        // A business with no guide presenter or view for this scene falls through to the detect
        // page.
        if (presenter == null || view == null) {
            showDetectPage();
            return;
        }
        guidePresenter = presenter;
        view.setPresenter(presenter);
        show(view);
    }

    public void showDetectPage() {
        DetectStrategy detectStrategy = strategy.getDetectStrategy();
        BaseDetectPresenter presenter = strategy.createDetectPresenter(this, pageParams, detectStrategy);
        BaseDetectView view = strategy.createDetectView(pageParams.sceneType);
        // If the strategy, presenter or view is missing, the page ends and BIZ_NOT_SUPPORTED is
        // reported with no data.
        if (detectStrategy == null || presenter == null || view == null) {
            finish();
            OneSdkManager.notifyResult(OneSdkError.BIZ_NOT_SUPPORTED, null);
            return;
        }
        // Clearing the guide presenter and setting the detect presenter sends later back presses
        // to detection.
        guidePresenter = null;
        detectPresenter = presenter;
        // The strategy gets the presenter as its controller before the manager starts the detect
        // process and the fragment is shown.
        detectStrategy.setController(presenter);
        OneSdkManager.getInstance().startDetectProcess();
        view.setPresenter(presenter);
        show(view);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the detect presenter's onExitRequested, which calls its onBackPressed by
        // default. Otherwise it goes to a GuidePresenterImpl guide, and failing both, to the
        // default activity behaviour.
        if (detectPresenter != null) {
            detectPresenter.onExitRequested();
        } else if (guidePresenter instanceof GuidePresenterImpl) {
            ((GuidePresenterImpl) guidePresenter).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
