/*
 * Contract for attaching and removing a touch-down tracker on a view, with the data delivered
 * through ClickTrackCallback.
 */
package com.didi.drn.hummerx.viewutils;

import android.view.View;

import java.util.Map;

public interface ViewUtilsService {

    interface ClickTrackCallback {
        void onClickTrack(Map<String, Object> trackData);
    }

    boolean attachClickTrack(View view, ClickTrackCallback callback);

    boolean detachClickTrack(View view);

}
