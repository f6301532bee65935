package com.didi.peizhen.drn.turbomodules.photo;

import java.io.Serializable;

/**
 * Fields sent with the photo file by uploadSync.
 */
public class UploadPhotoRequest implements Serializable {

    public long did;
    public double lat;
    public double lng;
    public long oid;
    public String photoName;
}
