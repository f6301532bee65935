// Stand-in for the address/POI picker SDK: a search channel of the picker.
package com.sdk.poibase.model.channel;

import java.io.Serializable;

public class ChannelInfo implements Serializable {
}
