// Stand-in for the navigation SDK's Glide wrapper: Glide's centre crop.
package com.didi.nav.driving.glidewrapper.transformation;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class CenterCropTransformation extends CenterCrop {
}
