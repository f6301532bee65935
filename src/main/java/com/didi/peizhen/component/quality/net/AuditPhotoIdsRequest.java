/*
 * Serializable request holder for an activity id, a driver id and an image id string.
 */
package com.didi.peizhen.component.quality.net;

import java.io.Serializable;

public class AuditPhotoIdsRequest implements Serializable {
    public long activityId;
    public long driverId;
    public String imgIdList;
}
