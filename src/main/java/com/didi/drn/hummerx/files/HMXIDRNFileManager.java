/*
 * Exposes the file-manager operations to JavaScript as a React Native module built on the
 * generated NativeDRNFileManagerSpec. Each bridge method forwards to FileManagerServiceImpl and
 * adapts the callbacks: result maps go through Arguments.makeNativeMap, errors through
 * HummerxError.toMap(), and null JS callbacks are skipped. The boolean returned to JS is the
 * service's own, so false means the path was rejected at once and the error callback has already
 * fired.
 */
package com.didi.drn.hummerx.files;

import com.didi.drn.codegen.hummerxdrn.NativeDRNFileManagerSpec;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Map;

public class HMXIDRNFileManager extends NativeDRNFileManagerSpec {
    private final FileManagerServiceImpl fileManagerService;

    public HMXIDRNFileManager(ReactApplicationContext reactContext) {
        super(reactContext);
        this.fileManagerService = new FileManagerServiceImpl(reactContext);
    }

    /**
     * The adapter returned here is never null, which matters because the service calls onError
     * without checking. A null JS callback is tolerated inside the adapter instead.
     */
    private FileManagerService.FileManagerErrorCallback createErrorCallback(Callback errorCallBack) {
        return new FileManagerService.FileManagerErrorCallback() {
            @Override
            public void onError(HummerxError error) {
                if (errorCallBack != null) {
                    errorCallBack.invoke(Arguments.makeNativeMap(error.toMap()));
                }
            }
        };
    }

    @Override
    public boolean deleteExpiresFiles(String path, double deleteBeforeTime, Callback successCallBack, Callback errorCallBack) {
        // JS numbers arrive as double, and the cast to long drops any fraction, so 1234.9 becomes
        // a cutoff of 1234 milliseconds.
        return fileManagerService.deleteExpiredFiles(path, (long) deleteBeforeTime, new FileManagerService.FileManagerResultCallback() {
            @Override
            public void onResult(Map<String, Object> result) {
                if (successCallBack != null) {
                    successCallBack.invoke(Arguments.makeNativeMap(result));
                }
            }
        }, createErrorCallback(errorCallBack));
    }

    @Override
    public boolean deleteFile(String path, Callback successCallBack, Callback errorCallBack) {
        // Deletion produces no data, so the JS success callback is invoked with no arguments.
        return fileManagerService.deleteFile(path, new Runnable() {
            @Override
            public void run() {
                if (successCallBack != null) {
                    successCallBack.invoke();
                }
            }
        }, createErrorCallback(errorCallBack));
    }

    @Override
    public boolean getFileInfo(String path, Callback successCallBack, Callback errorCallBack) {
        return fileManagerService.getFileInfo(path, new FileManagerService.FileManagerResultCallback() {
            @Override
            public void onResult(Map<String, Object> result) {
                if (successCallBack != null) {
                    successCallBack.invoke(Arguments.makeNativeMap(result));
                }
            }
        }, createErrorCallback(errorCallBack));
    }

    @Override
    public boolean getFileList(String path, Callback successCallBack, Callback errorCallBack) {
        // The result holds the "fileList" entry built by listFilesInDir.
        return fileManagerService.getFileList(path, new FileManagerService.FileManagerResultCallback() {
            @Override
            public void onResult(Map<String, Object> result) {
                if (successCallBack != null) {
                    successCallBack.invoke(Arguments.makeNativeMap(result));
                }
            }
        }, createErrorCallback(errorCallBack));
    }

    @Override
    public boolean mkdir(String path, boolean recursive, Callback successCallBack, Callback errorCallBack) {
        // mkdir is the JS-facing name for createDirectory; recursive selects mkdirs() over mkdir()
        // in the service.
        return fileManagerService.createDirectory(path, recursive, new FileManagerService.FileManagerResultCallback() {
            @Override
            public void onResult(Map<String, Object> result) {
                if (successCallBack != null) {
                    successCallBack.invoke(Arguments.makeNativeMap(result));
                }
            }
        }, createErrorCallback(errorCallBack));
    }

}
