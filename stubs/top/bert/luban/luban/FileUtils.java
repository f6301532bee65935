// Stand-in for the Luban image compressor's file helper.
package top.bert.luban.luban;

import java.io.File;

public class FileUtils {

    /** Size of the file in bytes, 0 when it does not exist. */
    public static long p(File file) {
        return file == null ? 0 : file.length();
    }
}
