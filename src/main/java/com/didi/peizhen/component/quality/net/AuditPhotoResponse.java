/*
 * Serializable response holder carrying a single image id string.
 */
package com.didi.peizhen.component.quality.net;

import java.io.Serializable;

public class AuditPhotoResponse implements Serializable {

    public String imgId;
}
