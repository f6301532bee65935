// Stand-in for the foundation network SDK: a content type.
package com.didichuxing.foundation.net;

public final class MimeType {
    public static final MimeType APPLICATION_OCTET_STREAM = new MimeType("application/octet-stream");
    private final String value;

    private MimeType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
