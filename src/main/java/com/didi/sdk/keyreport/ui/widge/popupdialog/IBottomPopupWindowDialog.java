package com.didi.sdk.keyreport.ui.widge.popupdialog;

import com.didi.sdk.keyreport.pb.RisEventDetail;
import com.didi.sdk.keyreport.reportparameter.input.EventVoteParams;
import com.didi.sdk.keyreport.unity.EventDetail;
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;

/**
 * The event vote popup (a window, or the user-experience page). showType: 0 the popup fetches the
 * event; 1 the event is in ExtendData.eventVoteDetail; 2 a jam in ExtendData.data (ExtendEvent bytes);
 * 3 a risk in ExtendData.risEventDetail; 4 the event is ExtendData.eventDetail; 5 nothing is fetched.
 */
public interface IBottomPopupWindowDialog {
    void showDialog(EventVoteParams params, boolean autoClose, boolean isFullScreen, int showType, ExtendData extendData);

    void dismiss(boolean isHideAllPopupPage);

    boolean isEventVoteBottomViewOpen();

    boolean isAutoShow();

    void resetCountDownTime();

    EventInfo getEventVoteBottomViewEventInfo();

    void onPause();

    void onResume();

    /** What the business hands to the popup beside the params. */
    class ExtendData {
        public byte[] data;
        public EventVoteDetail eventVoteDetail;
        public EventDetail eventDetail;
        public RisEventDetail risEventDetail;
        public UpdateSpeedListener updateSpeedListener;
    }

    /** Told each time the popup's close countdown starts again, with its length in seconds. */
    interface UpdateSpeedListener {
        void onUpdateChangeSpeed(int countDownSeconds);
    }

    /** The event the popup shows. */
    class EventInfo {
        public final String eventId;
        public final String subId;
        public final boolean isBigIcon;

        public EventInfo(String eventId, String subId, boolean isBigIcon) {
            this.eventId = eventId;
            this.subId = subId;
            this.isBigIcon = isBigIcon;
        }
    }
}
