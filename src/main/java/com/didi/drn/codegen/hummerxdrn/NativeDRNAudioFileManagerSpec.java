/*
 * Declares the abstract native module named HMXIAudioFileManager. It mixes blocking lookups, which
 * return a path, a URL or a playing flag for an intent URL, with asynchronous commands that fetch,
 * play and stop voice files.
 */
package com.didi.drn.codegen.hummerxdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeDRNAudioFileManagerSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "HMXIAudioFileManager";

  public NativeDRNAudioFileManagerSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getVoiceFilePath(String intentUrl);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getVoiceURL(String intentUrl);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isPlaying();

  /**
   * Methods without the blocking flag return void and are dispatched asynchronously, so JavaScript
   * gets no result back from fetchVoiceFiles or stop.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void fetchVoiceFiles(ReadableMap params);

  /**
   * The playback outcome reaches JavaScript only through the callback, which the React Native
   * bridge allows to be invoked once.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void playVoiceFile(String intentUrl, Callback callback);

  @ReactMethod
  @DoNotStrip
  public abstract void stop();
}
