/*
 * Streams the file into the sink in chunks of at most SEGMENT_SIZE bytes. It flushes after each
 * chunk and passes the listener the running total, so progress follows bytes handed on rather than
 * bytes still buffered.
 */
package com.didi.peizhen.base.download.upload.task;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A file as a request body that reports how many bytes have been written so far.
 */
public class UpLoadRequestBody extends RequestBody {

    public interface ProgressListener {
        void transferred(long num);
    }

    private static final int SEGMENT_SIZE = 8 * 1024;

    private final File file;
    private final String mediaType;
    private final ProgressListener listener;

    public UpLoadRequestBody(File file, String mediaType, ProgressListener listener) {
        this.file = file;
        this.mediaType = mediaType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mediaType);
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try (Source source = Okio.source(file)) {
            long total = 0;
            long read;
            // For example, reads of 8192, 8192 and 3616 bytes report totals of 8192, 16384 and
            // 20000, which matches contentLength for an unchanged 20000-byte file. The listener
            // must not be null.
            while ((read = source.read(sink.getBuffer(), SEGMENT_SIZE)) != -1) {
                total += read;
                sink.flush();
                listener.transferred(total);
            }
        }
    }
}
