/*
 * Implements the address-search channel callback as a serializable object whose item-click handler
 * has an empty body, so channel item clicks cause no action.
 */
package com.didi.drn.hummerx.sug.model;

import androidx.annotation.NonNull;

import com.sdk.poibase.AddressSearchChannelCallback;
import com.sdk.poibase.model.channel.ChannelInfo;

import java.io.Serializable;

public class MyAddressSearchChannelCallback implements AddressSearchChannelCallback, Serializable {
    @Override
    public void onChannelItemClick(@NonNull ChannelInfo channelInfo, int i) {

    }
}
