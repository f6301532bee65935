package com.didi.drn.hummerx.imageutils;

import com.didi.drn.hummerx.utils.HummerxError;

import java.util.Map;

/**
 * 图片工具服务接口
 * 用于实现图片压缩等图片处理功能的通用能力
 */
public interface ImageUtilsService {

    /**
     * 图片压缩结果回调
     */
    interface ImageCompressResultCallback {
        /**
         * 压缩成功回调
         *
         * @param resultPath 压缩后图片的绝对路径
         */
        void onResult(String resultPath);
    }

    /**
     * 错误回调
     */
    interface ImageErrorCallback {
        /**
         * 错误回调
         *
         * @param error 错误信息
         */
        void onError(HummerxError error);
    }

    /**
     * 压缩图片
     *
     * @param path              原始图片的绝对路径
     * @param options           压缩选项参数
     *                          - quality: number, JPEG 质量 (0-1)，默认 1
     *                          - maxSize: number, 压缩后图片最大大小（KB），默认 -1
     *                          - maxWidth: number, 最大宽度，默认 -1
     *                          - maxHeight: number, 最大高度，默认 -1
     *                          - saveToCache: boolean, 是否保存到长期缓存目录，默认 false
     * @param resultCallback    结果回调，返回压缩后图片的绝对路径
     * @param errorCallback     错误回调
     * @return 是否成功启动压缩操作（false 表示参数错误等直接失败的情况）
     */
    boolean compressImage(
            String path,
            Map<String, Object> options,
            ImageCompressResultCallback resultCallback,
            ImageErrorCallback errorCallback
    );

    /**
     * 将图片转换为 base64 字符串
     *
     * @param path 图片的绝对路径
     * @return base64 字符串（不带 data:image/... 前缀）
     */
    String imageToBase64(String path);

    /**
     * 将 base64 字符串转换为图片文件
     *
     * @param base64 base64 字符串（可带 data:image/... 前缀）
     * @return 生成的图片文件绝对路径
     */
    String base64ToImage(String base64);
}
