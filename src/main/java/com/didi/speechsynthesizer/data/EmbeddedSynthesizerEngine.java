/*
 * Binds Java to the native TTS engine. The native libraries load once, when the class is first
 * used. The native entry points work on an engine handle, and native result codes are turned into
 * SDK error codes. Audio comes back through one static callback, so only the most recently
 * registered receiver gets data.
 */
package com.didi.speechsynthesizer.data;

import com.didi.speechsynthesizer.SpeechSynthesizer;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * This class is an abstraction layer of the TTS C++ library
 */
public class EmbeddedSynthesizerEngine {
    public static boolean libraryLoaded;
    public static AudioDataCallback callback = null;

    static {
        // Any load failure is caught, not only a missing library, and the result is recorded in
        // libraryLoaded. After a failure the native methods throw UnsatisfiedLinkError when
        // called, and callers catch it.
        try {
            System.loadLibrary("etts_framework");
            System.loadLibrary("dds");
            libraryLoaded = true;
        } catch (Throwable e) {
            libraryLoaded = false;
        }
    }

    // Maps a native engine result code to the SDK error code
    public static int mapErrorCode(int resultCode) {
        // Logs every call, including the success code 0. Codes with no case, such as 6, 8 or
        // negative values, fall through to ENGINE_INTERNAL_ERROR.
        SpeechLogger.logE("engine error: " + resultCode);
        int mappedCode;
        switch (resultCode) {
            case 0:{
                mappedCode = 0;
                break;
            }
            case 1:{
                mappedCode = SpeechSynthesizer.ENGINE_BUSY;
                break;
            }
            case 2:{
                mappedCode = SpeechSynthesizer.ENGINE_UN_INIT;
                break;
            }
            case 3:{
                mappedCode = SpeechSynthesizer.ENGINE_MEMORY;
                break;
            }
            case 4:{
                mappedCode = SpeechSynthesizer.ENGINE_PARAM_ERROR;
                break;
            }
            case 5:{
                mappedCode = SpeechSynthesizer.ENGINE_RUN_ERROR;
                break;
            }
            case 7:{
                mappedCode = SpeechSynthesizer.SYNTHESIZER_ERROR_TOO_LONG_TEXT_ERROR;
                break;
            }
            case 9:{
                mappedCode = SpeechSynthesizer.SYNTHESIZER_ERROR_EMPTY_TEXT_ERROR;
                break;
            }
            case 10:{
                mappedCode = SpeechSynthesizer.SYNTHESIZER_ERROR_MD5;
                break;
            }
            default:{
                mappedCode = SpeechSynthesizer.ENGINE_INTERNAL_ERROR;
                break;
            }
        }
        return mappedCode;
    }

    /**
     * OfflineSynthesizer reads the new handle from engineHandle[0] after this call. It passes both
     * paths as NUL-terminated byte arrays.
     */
    public static native int ddTTSEngineInit(byte[] modelPath, byte[] configPath, long[] engineHandle);

    public static native int ddTTSEngineUninit(long engineHandle);

    public static native int ddTTSSetParam(long engineHandle, int paramType, long value);

    public static native int ddTTSSynthesis(long engineHandle, byte[] text, int length);

    public static native String getModelConfig(String path);

    public static native int checkModelMd5(String path);

    public static native int refresh(long engineHandle, String path);

    // Native method used to transfer audio data to Java
    public static int newAudioDataCallback(byte[] data) {
        // The static field is read once into a local. A concurrent setCallback(null) between the
        // check and the call therefore cannot cause a null dereference. With no receiver the
        // result is -1.
        AudioDataCallback callback = EmbeddedSynthesizerEngine.callback;
        if (callback != null){
            return callback.onAudioData(data);
        }
        return -1;
    }

    public static void setCallback(AudioDataCallback callback){
        EmbeddedSynthesizerEngine.callback = callback;
    }

    public interface AudioDataCallback {
        int onAudioData(byte[] data);
    }
}
