package com.didi.nav.sdk.common.navigation;

/** The navigation screen's contract: what its widgets ask of the presenter. */
public interface DiDiNavigationContract {

    interface INavigationPresenter {
        void onReportClick();
    }

    interface INavigationView {
    }
}
