/*
 * Declares the RPC interface used by the non-HTTP branch of FileUploadManager.sendTrace. The
 * framework turns upload() into a multipart POST whose part "navitrace" carries the bytes, and
 * decodes the reply with Gson into UploadResult.
 */
package com.didi.nav.sdk.driver.collect.uploader.upload;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.http.MultipartSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Transportation;

/**
 * Requests go through RootCATransporter instead of the factory's default transport.
 */
@Transportation(RootCATransporter.class)
public interface UploadService extends RpcService {
    /**
     * TargetThread MAIN delivers the callback on the main thread, so work done in it blocks the
     * UI.
     */
    @Post(contentType = "multipart/form-data")
    @Serialization(MultipartSerializer.class)
    @Deserialization(GsonDeserializer.class)

    void upload(@BodyParameter("navitrace") byte[] fileBytes,
                @TargetThread(ThreadType.MAIN) Callback<UploadResult> uploadResult);
}
