/*
 * Serializable request holder carrying only an activity id.
 */
package com.didi.peizhen.component.quality.net;

import java.io.Serializable;

public class AuditPhotoRequest implements Serializable {


    public long activityId;

}
