package com.didi.drn.hummerx.photoalbum;

import java.util.Map;

/**
 * 图片选择 & 缓存服务
 */
public interface PhotoAlbumService {

    /**
     * Varargs let single and multiple selection share one callback type.
     */
    interface Callback {
        void onImagesSelected(String... paths);
    }

    /**
     * The code tells which operation failed; msg is a readable reason.
     */
    interface PhotoAlbumErrorCallback {
        void onError(int code, String msg);
    }

    /**
     * 清除缓存
     *
     * @return 是否清除成功
     */
    boolean clearCache();

    /**
     * 选择单张图片
     */
    boolean selectFromAlbum(Map<String, Object> options, Callback callback, PhotoAlbumErrorCallback errorCallback);

    /**
     * 选择多张图片
     */
    boolean selectMultipleFromAlbum(Map<String, Object> options, Callback callback, PhotoAlbumErrorCallback errorCallback);

    /**
     * 保存图片到相册
     *
     * @param uri       图片路径（支持 content:// URI 或本地文件路径）
     * @param onSuccess 保存成功回调
     * @param onError   保存错误回调（通过错误码区分错误类型）
     */
    boolean saveToAlbum(String uri, Runnable onSuccess, PhotoAlbumErrorCallback onError);
}
