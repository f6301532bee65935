package com.didi.map.sdk.assistant.business;

import com.didi.map.sdk.assistant.IHintSoundPlayDone;
import com.didi.map.sdk.assistant.orange.Latlng;
import com.sdk.poibase.model.RpcPoiBaseInfo;

/** The page the voice assistant currently serves: what it tells the assistant and how it is woken. */
public interface VoiceAssistUIListener {
    String getPageId();

    String getUiSourcePage();

    String getLinkName();

    String getDriverId();

    RpcPoiBaseInfo getCurLatLng();

    Latlng getMapCenter();

    void wakeUp(boolean isFromUser, IHintSoundPlayDone iHintSoundPlayDone);

    void onMultiTurnFinish();

    void audioPermissionForbiden(boolean forbidden);

    void audioPermissionForbiddenInCallState(boolean forbidden);
}
