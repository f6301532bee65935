// Stand-in for the navigation SDK's Glide wrapper: a failed Glide load.
package com.didi.nav.driving.glidewrapper.exception;

public class GlideWrapperException extends Exception {
    public GlideWrapperException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
