/*
 * Adds nothing to NavVoiceText; it inherits all fields and methods unchanged.
 */
package com.didi.hawiinav.core.model;

import com.didi.navi.core.model.NavVoiceText;

public class NavVoiceText_V2 extends NavVoiceText {

}
