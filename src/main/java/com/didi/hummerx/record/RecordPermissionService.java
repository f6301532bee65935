/*
 * Pairs the microphone permission, RECORD_AUDIO, with the tag name "record" by overriding the two
 * getters of the permission service base.
 */
package com.didi.hummerx.record;

import android.Manifest;

import com.didi.hummerx.permissionhelper.AbstractPermissionService;

/**
 * The microphone permission.
 */
public class RecordPermissionService extends AbstractPermissionService {
    @Override
    public String getPermission() {
        // Android's runtime microphone permission, which CheckRecordTask's AudioRecord check needs
        // before it can open the mic.
        return Manifest.permission.RECORD_AUDIO;
    }

    @Override
    public String getPermissionTagName() {
        return "record";
    }
}
