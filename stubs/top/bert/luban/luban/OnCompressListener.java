// Stand-in for the Luban image compressor: hears the start, the compressed file or the error.
package top.bert.luban.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    /** The compressed file. */
    void a(File file);

    void onError(Throwable e);
}
