/*
 * Declares the abstract React Native module, registered as PZDRNSecurity, with a protection check,
 * a token getter and paired string transforms that all run as blocking synchronous calls. Because
 * script waits for each result, slow work inside an implementation stalls the JavaScript thread.
 */
package com.didi.drn.codegen.peizhenbizdrn;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativePZSecuritySpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "PZDRNSecurity";

  public NativePZSecuritySpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean checkSafetyProtection();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String getNumSecurityToken();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String base64Decode(String encodeStr);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String base64Encode(String decodeStr);

  /**
   * encryptBase64 and decryptBase64 name their first parameter ksy, while encrypt names it key. In
   * all four methods below, the key-like string comes first and the data second, and script must
   * pass them in that order.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String encryptBase64(String ksy, String data);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String decryptBase64(String ksy, String data);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String encrypt(String key, String data);

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract String decrypt(String ksy, String data);
}
