// Stand-in for the foundation network SDK: one part of a multipart body, written by writeTo.
package com.didichuxing.foundation.net.http;

import com.didichuxing.foundation.net.MimeType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public interface MultipartEntity {
    InputStream getContent() throws IOException;

    Charset getCharset();

    String getFilename();

    String getTransferEncoding();

    long getContentLength();

    MimeType getContentType();

    void writeTo(OutputStream stream) throws IOException;

    void close() throws IOException;
}
