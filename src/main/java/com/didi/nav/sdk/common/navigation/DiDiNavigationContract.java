package com.didi.nav.sdk.common.navigation;

import com.didi.map.core.element.MapTrafficIcon;
import com.didi.nav.sdk.common.NavigationAdapter;

/** The navigation screen's presenter, as the settings and order screens drive it. */
public interface DiDiNavigationContract {
    interface INavigationPresenter {
        boolean isNavigating();

        void onWindowSettingChanged();

        void refreshTrafficBreviary();

        void setMjonavEnabled(boolean enabled);

        void setNGVoicePlayMode(int ttsType);

        void setNightMode(boolean night);

        void setRealDayNight(boolean night);

        void setTrafficBreviary(boolean show);

        void setViewMode(NavigationAdapter.ViewMode mode);

        void setVoiceAssistEnabled(boolean enabled);

        void setVoiceOpen(boolean open);

        void onReportClick();

        /** A traffic event icon on the road condition bar was tapped. */
        void onTrafficIconClick(MapTrafficIcon icon);
    }
}
