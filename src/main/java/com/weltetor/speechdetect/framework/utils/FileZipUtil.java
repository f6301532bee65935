/*
 * Extracts every entry of a zip file into an output directory, creating missing folders and
 * refusing any entry whose resolved path falls outside that directory. unZiFiles returns true only
 * when the whole archive was processed; the first exception stops extraction, leaves files already
 * written in place and returns false.
 */
package com.weltetor.speechdetect.framework.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileZipUtil {
    /*
     * 解压文件
     */
    public static boolean unZiFiles(String zipPath, String outpath) {
        File zipFile = new File(zipPath);
        File fout = new File(outpath);
        if (!fout.exists()) {
            fout.mkdirs();
        }
        ZipFile zipFile1 = null;
        InputStream in = null;
        OutputStream out = null;
        boolean ret = false;
        try {
            zipFile1 = new ZipFile(zipFile);
            Enumeration em = zipFile1.entries();
            ZipEntry entry = null;
            String entryName = "";
            File dest = null;
            int len = 0;
            byte[] buffer = new byte[4096];
            while (em.hasMoreElements()) {
                entry = (ZipEntry) em.nextElement();
                entryName = entry.getName();

                String str = outpath + "/" + entryName;
                str = str.replace("\\*", "/");
                // isInsideDir compares canonical paths, so names with ".." segments that climb out
                // of outpath are rejected with an exception that ends the extraction.
                if (!isInsideDir(fout, new File(str))) {
                    throw new IOException("Entry is outside of the target dir: " + entryName);
                }
                in = zipFile1.getInputStream(entry);
                // 某个文件在深层目录下，而这个目录还未被创建。
                String substr = str.substring(0, str.lastIndexOf('/'));
                File ff = new File(substr);
                if (!ff.exists()) {
                    ff.mkdirs();
                }

                File oldff = new File(str);
                if (!oldff.isDirectory()) {
                    out = new FileOutputStream(str);

                    while ((len = in.read(buffer)) >= 0) {
                        out.write(buffer, 0, len);
                    }

                    in.close();
                    out.close();
                }
            }
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipFile1 != null)
                    zipFile1.close();
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return ret;
    }

    private static boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        // Appending a separator keeps a sibling such as "/out2" from counting as inside "/out";
        // the directory itself also matches.
        return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

}
