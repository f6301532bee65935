package com.didi.peizhen.base.download.upload.task;

import android.webkit.MimeTypeMap;

/**
 * The media type of a file to upload, from its extension.
 */
public class MediaTypeUtil {

    public static final String DEFAULT = "application/octet-stream";

    public static String getMediaType(String filePath) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String type = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? DEFAULT : type;
    }
}
