// Stand-in for the address/POI picker SDK: a tap on a search channel.
package com.sdk.poibase;

import com.sdk.poibase.model.channel.ChannelInfo;

public interface AddressSearchChannelCallback {
    void onChannelItemClick(ChannelInfo channelInfo, int index);
}
