/*
 * Holds the parsed upload reply: an image body plus module and position numbers.
 */
package com.didi.peizhen.drn.turbomodules.photo;

import com.didi.peizhen.support.annotation.KeepClassMember;

@KeepClassMember
public class UploadPhotoResponse  {

    public ImageBody imageInfo;
    public int module;
    public int position;
}
