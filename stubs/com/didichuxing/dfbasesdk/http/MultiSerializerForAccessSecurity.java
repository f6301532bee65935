// Stand-in for the security base SDK (dfbasesdk): a multipart form whose MemJpg values are sent as
// JPEG file parts.
package com.didichuxing.dfbasesdk.http;

import com.didichuxing.foundation.net.http.MultipartSerializer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultiSerializerForAccessSecurity extends MultipartSerializer {
    private static final MediaType JPEG = MediaType.get("image/jpeg");

    /** Picture bytes held in memory, sent as a file part under its name. */
    public static class MemJpg {
        public final byte[] data;
        public final String name;

        public MemJpg(byte[] data, String name) {
            this.data = data;
            this.name = name;
        }
    }

    @Override
    protected void addPart(MultipartBody.Builder builder, String key, Object value) {
        if (value instanceof MemJpg) {
            MemJpg jpg = (MemJpg) value;
            builder.addFormDataPart(key, jpg.name + ".jpg", RequestBody.create(jpg.data == null ? new byte[0] : jpg.data, JPEG));
        } else {
            super.addPart(builder, key, value);
        }
    }
}
