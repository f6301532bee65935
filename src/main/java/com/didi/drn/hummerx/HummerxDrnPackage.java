/*
 * Registers a fixed set of native modules with React Native and builds each one when it is
 * requested by name. The framework first reads a table that maps each name to a ReactModuleInfo,
 * through getReactModuleInfoProvider. It then asks getModule for an instance under one of those
 * names. getModule maps the name to a constructor and passes in the shared
 * ReactApplicationContext. The table and the switch are kept by hand, side by side, so a module's
 * map key, its ReactModuleInfo name and its switch case label must be spelled the same for the
 * module to be found. No view managers are contributed.
 */
package com.didi.drn.hummerx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.drn.hummerx.accessibility.HMXIDRNAccessibilityUtil;
import com.didi.drn.hummerx.apollo.HMXIDRNApollo;
import com.didi.drn.hummerx.appinfo.HMXIDRNAppInfo;
import com.didi.drn.hummerx.application.HMXIDRNApplication;
import com.didi.drn.hummerx.audio.HMXIDRNAudio;
import com.didi.drn.hummerx.bluetooth.HMXIDRNBluetooth;
import com.didi.drn.hummerx.brightness.HMXIDRNScreenBrightness;
import com.didi.drn.hummerx.camera.HMXIDRNCamera;
import com.didi.drn.hummerx.clipboard.HMXIDRNClipboard;
import com.didi.drn.hummerx.contact.HMXIDRNContact;
import com.didi.drn.hummerx.createqrcode.HMXIDRNCreateQRCode;
import com.didi.drn.hummerx.device.HMXIDRNDeviceInfo;
import com.didi.drn.hummerx.dialog.HMXIDRNCommonDialog;
import com.didi.drn.hummerx.djaudio.HMXIDRNDJAudio;
import com.didi.drn.hummerx.djsocket.HMXIDRNDJSocket;
import com.didi.drn.hummerx.djtts.HMXIDRNDJTTS;
import com.didi.drn.hummerx.drtc.HMXIDRNDrtcService;
import com.didi.drn.hummerx.facedetect.HMXIDRNFaceDetect;
import com.didi.drn.hummerx.files.HMXIDRNFileManager;
import com.didi.drn.hummerx.files.HMXIDRNFileReader;
import com.didi.drn.hummerx.files.HMXIDRNFileWriter;
import com.didi.drn.hummerx.flashlight.HMXIDRNFlashLight;
import com.didi.drn.hummerx.floatpermission.HMXIDRNFloatPermission;
import com.didi.drn.hummerx.gps.HMXIDRNGPS;
import com.didi.drn.hummerx.http.HMXIDRNHttpClient;
import com.didi.drn.hummerx.im.HMXIDRNIM;
import com.didi.drn.hummerx.imageutils.HMXIDRNImageUtils;
import com.didi.drn.hummerx.kop.HMXIDRNKopClient;
import com.didi.drn.hummerx.localpush.HMXIDRNLocalPush;
import com.didi.drn.hummerx.log.HMXDRNLogger;
import com.didi.drn.hummerx.mic.HMXIDRNMic;
import com.didi.drn.hummerx.omega.HMXIDRNOmega;
import com.didi.drn.hummerx.passport.HMXIDRNPassport;
import com.didi.drn.hummerx.permission.HMXIDRNPermission;
import com.didi.drn.hummerx.phone.HMXIDRNPhone;
import com.didi.drn.hummerx.photo.HMXIDRNPhoto;
import com.didi.drn.hummerx.photoalbum.HMXIDRNPhotoAlbum;
import com.didi.drn.hummerx.qrcodescan.HMXIDRNQRCodeScan;
import com.didi.drn.hummerx.screenshot.HMXIDRNScreenShot;
import com.didi.drn.hummerx.sensitive.HMXIDRNSensitiveInfo;
import com.didi.drn.hummerx.socket.HMXIDRNSocket;
import com.didi.drn.hummerx.sug.HMXIDRNSugService;
import com.didi.drn.hummerx.switchs.HMXIDRNSwitch;
import com.didi.drn.hummerx.syssetting.HMXIDRNSysSetting;
import com.didi.drn.hummerx.unipay.HMXIDRNUniPay;
import com.didi.drn.hummerx.vibrator.HMXIDRNVibrator;
import com.didi.drn.hummerx.viewutils.HMXIDRNViewUtils;
import com.didi.drn.hummerx.vkvoip.HMXIDRNSecurityCall;
import com.didi.drn.hummerx.volume.HMXIDRNVolume;
import com.didi.drn.hummerx.webx.HMXIDRNWebxNaSdk;
import com.didi.drn.hummerx.wifi.HMXIDRNWiFi;
import com.didi.drn.hummerx.wsg.HMXIDRNWSGAdapter;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Package entry point with no fields. Module metadata comes only from getReactModuleInfoProvider
 * and module instances only from getModule, so each call works from its arguments alone and calls
 * may come in any order.
 */
public class HummerxDrnPackage extends TurboReactPackage {

    /**
     * Builds a new HashMap keyed by module name on every call, and nothing is cached, so each
     * request to the provider below rebuilds the whole table. Each entry passes the same string
     * twice, in both leading name slots, and the same four flags, false, false, false, true. A new
     * module can therefore copy any existing entry and change only the two strings.
     */
    private static Map createModuleInfoMap() {
        // The map is declared with a raw Map type to match the raw return type, so the compiler
        // checks neither keys nor values here. Each put has to pair a String key with a
        // ReactModuleInfo by convention alone.
        Map map = new HashMap<String, ReactModuleInfo>();
        // The key and the first constructor argument must equal the case label in getModule. For
        // example, if "HMXIDRNApollo" were renamed only here, a later getModule("HMXIDRNApollo")
        // would fall through every case and return null from the default branch.
        map.put("HMXIDRNApollo", new ReactModuleInfo(
                "HMXIDRNApollo",
                "HMXIDRNApollo",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNOmega", new ReactModuleInfo(
                "HMXIDRNOmega",
                "HMXIDRNOmega",
                false,
                false,
                false,
                true));
        // Registered as HMXDRNLogger, which has a different prefix from most entries. JavaScript
        // callers and the switch below must use this exact string, because lookup compares whole
        // strings.
        map.put("HMXDRNLogger", new ReactModuleInfo(
                "HMXDRNLogger",
                "HMXDRNLogger",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNWSGAdapter", new ReactModuleInfo(
                "HMXIDRNWSGAdapter",
                "HMXIDRNWSGAdapter",
                false,
                false,
                false,
                true));
        // A HashMap keeps no insertion order, so the order of these puts has no effect on lookup.
        // The switch below lists the names in the same sequence, which makes it easier to check
        // the two lists against each other.
        map.put("HMXIDRNPhone", new ReactModuleInfo(
                "HMXIDRNPhone",
                "HMXIDRNPhone",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNSecurityCall", new ReactModuleInfo(
                "HMXIDRNSecurityCall",
                "HMXIDRNSecurityCall",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNKopClient", new ReactModuleInfo(
                "HMXIDRNKopClient",
                "HMXIDRNKopClient",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNApplication", new ReactModuleInfo(
                "HMXIDRNApplication",
                "HMXIDRNApplication",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNClipboard", new ReactModuleInfo(
                "HMXIDRNClipboard",
                "HMXIDRNClipboard",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNSysSetting", new ReactModuleInfo(
                "HMXIDRNSysSetting",
                "HMXIDRNSysSetting",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNAudio", new ReactModuleInfo(
                "HMXIDRNAudio",
                "HMXIDRNAudio",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNMic", new ReactModuleInfo(
                "HMXIDRNMic",
                "HMXIDRNMic",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNBluetooth", new ReactModuleInfo(
                "HMXIDRNBluetooth",
                "HMXIDRNBluetooth",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNGPS", new ReactModuleInfo(
                "HMXIDRNGPS",
                "HMXIDRNGPS",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNDeviceInfo", new ReactModuleInfo(
                "HMXIDRNDeviceInfo",
                "HMXIDRNDeviceInfo",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNDJAudio", new ReactModuleInfo(
                "HMXIDRNDJAudio",
                "HMXIDRNDJAudio",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNDJTTS", new ReactModuleInfo(
                "HMXIDRNDJTTS",
                "HMXIDRNDJTTS",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNWiFi", new ReactModuleInfo(
                "HMXIDRNWiFi",
                "HMXIDRNWiFi",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNVibrator", new ReactModuleInfo(
                "HMXIDRNVibrator",
                "HMXIDRNVibrator",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNVolume", new ReactModuleInfo(
                "HMXIDRNVolume",
                "HMXIDRNVolume",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNScreenBrightness", new ReactModuleInfo(
                "HMXIDRNScreenBrightness",
                "HMXIDRNScreenBrightness",
                false,
                false,
                false,
                true));
        // Adding a module takes three edits that must agree: an import, a put in this method and a
        // case in getModule. A put without a matching case gives a name the framework is told
        // about but for which getModule returns null.
        map.put("HMXIDRNPermission", new ReactModuleInfo(
                "HMXIDRNPermission",
                "HMXIDRNPermission",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNContact", new ReactModuleInfo(
                "HMXIDRNContact",
                "HMXIDRNContact",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNPhoto", new ReactModuleInfo(
                "HMXIDRNPhoto",
                "HMXIDRNPhoto",
                false,
                false,
                false,
                true));

        map.put("HMXIDRNPhotoAlbum", new ReactModuleInfo(
                "HMXIDRNPhotoAlbum",
                "HMXIDRNPhotoAlbum",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNQRCodeScan", new ReactModuleInfo(
                "HMXIDRNQRCodeScan",
                "HMXIDRNQRCodeScan",
                false,
                false,
                false,
                true));

        map.put("HMXIDRNCreateQRCode", new ReactModuleInfo(
                "HMXIDRNCreateQRCode",
                "HMXIDRNCreateQRCode",
                false,
                false,
                false,
                true));

        map.put("HMXIDRNFlashLight", new ReactModuleInfo(
                "HMXIDRNFlashLight",
                "HMXIDRNFlashLight",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNCamera", new ReactModuleInfo(
                "HMXIDRNCamera",
                "HMXIDRNCamera",
                false,
                false,
                false,
                true));

        map.put("HMXIDRNHttpClient", new ReactModuleInfo(
                "HMXIDRNHttpClient",
                "HMXIDRNHttpClient",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNAppInfo", new ReactModuleInfo(
                "HMXIDRNAppInfo",
                "HMXIDRNAppInfo",
                false,
                false,
                false,
                true));
        // The file reader, writer and manager are separate entries under separate names. Each one
        // gets its own metadata and, through getModule, its own instance.
        map.put("HMXIDRNFileReader", new ReactModuleInfo(
                "HMXIDRNFileReader",
                "HMXIDRNFileReader",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNFileWriter", new ReactModuleInfo(
                "HMXIDRNFileWriter",
                "HMXIDRNFileWriter",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNFileManager", new ReactModuleInfo(
                "HMXIDRNFileManager",
                "HMXIDRNFileManager",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNSocket", new ReactModuleInfo(
                "HMXIDRNSocket",
                "HMXIDRNSocket",
                false,
                false,
                false,
                true));
        // Registered under the key HMXDRNDJSocket, while getModule builds an HMXIDRNDJSocket for
        // it. Callers must use the key string; the class name is never consulted.
        map.put("HMXDRNDJSocket", new ReactModuleInfo(
                "HMXDRNDJSocket",
                "HMXDRNDJSocket",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNUniPay", new ReactModuleInfo(
                "HMXIDRNUniPay",
                "HMXIDRNUniPay",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNFaceDetect",new ReactModuleInfo(
                        "HMXIDRNFaceDetect",
                        "HMXIDRNFaceDetect",
                        false,
                        false,
                        false,
                        true));
        map.put("HMXIDRNScreenShot",new ReactModuleInfo(
                "HMXIDRNScreenShot",
                "HMXIDRNScreenShot",
                false,
                false,
                false,
                true));
        // HashMap.put replaces any earlier value for an equal key, so a repeated name would
        // silently overwrite the first ReactModuleInfo. Every key in this method is currently
        // distinct.
        map.put("HMXIDRNSensitiveInfo",new ReactModuleInfo(
                "HMXIDRNSensitiveInfo",
                "HMXIDRNSensitiveInfo",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNLocalPush",new ReactModuleInfo(
                "HMXIDRNLocalPush",
                "HMXIDRNLocalPush",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNPassport",new ReactModuleInfo(
                "HMXIDRNPassport",
                "HMXIDRNPassport",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNIM",new ReactModuleInfo(
                "HMXIDRNIM",
                "HMXIDRNIM",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNImageUtils",new ReactModuleInfo(
                "HMXIDRNImageUtils",
                "HMXIDRNImageUtils",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNDrtcService",new ReactModuleInfo(
                "HMXIDRNDrtcService",
                "HMXIDRNDrtcService",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNCommonDialog",new ReactModuleInfo(
                "HMXIDRNCommonDialog",
                "HMXIDRNCommonDialog",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNFloatPermission",new ReactModuleInfo(
                "HMXIDRNFloatPermission",
                "HMXIDRNFloatPermission",
                false,
                false,
                false,
                true));

        map.put("HMXIDRNWebxNaSdk",new ReactModuleInfo(
                "HMXIDRNWebxNaSdk",
                "HMXIDRNWebxNaSdk",
                false,
                false,
                false,
                true));

        map.put("HMXIDRNSwitch",new ReactModuleInfo(
                "HMXIDRNSwitch",
                "HMXIDRNSwitch",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNSugService",new ReactModuleInfo(
                "HMXIDRNSugService",
                "HMXIDRNSugService",
                false,
                false,
                false,
                true));
        map.put("HMXIDRNAccessibilityUtil",new ReactModuleInfo(
                "HMXIDRNAccessibilityUtil",
                "HMXIDRNAccessibilityUtil",
                false,
                false,
                false,
                true));
        // Final entry before the map is returned. New entries can go anywhere among the puts,
        // since order does not matter to the HashMap.
        map.put("HMXIDRNViewUtils",new ReactModuleInfo(
                "HMXIDRNViewUtils",
                "HMXIDRNViewUtils",
                false,
                false,
                false,
                true));
        // Returns the map that was just filled. Each caller gets a separate map, so changes made
        // to one result do not appear in the next call's result.
        return map;
    }

    /**
     * Returns a new empty list because this package supplies native modules but no native UI
     * components. Any view manager for this package would have to be added here.
     */
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Nullable
    @Override
    public NativeModule getModule(String name, @NonNull ReactApplicationContext reactContext) {
        // A switch on a String compares with equals, so matching is exact and case-sensitive. A
        // null name makes the switch throw NullPointerException before any case is tried.
        switch (name) {
            // Each case builds a new instance every time it is reached. Holding on to or reusing
            // an instance is left to whatever calls getModule.
            case "HMXIDRNApollo":
                return new HMXIDRNApollo(reactContext);
            case "HMXIDRNOmega":
                return new HMXIDRNOmega(reactContext);
            case "HMXDRNLogger":
                return new HMXDRNLogger(reactContext);
            case "HMXIDRNWSGAdapter":
                return new HMXIDRNWSGAdapter(reactContext);
            case "HMXIDRNPhone":
                return new HMXIDRNPhone(reactContext);
            case "HMXIDRNSecurityCall":
                return new HMXIDRNSecurityCall(reactContext);
            case "HMXIDRNKopClient":
                return new HMXIDRNKopClient(reactContext);
            case "HMXIDRNApplication":
                return new HMXIDRNApplication(reactContext);
            case "HMXIDRNClipboard":
                return new HMXIDRNClipboard(reactContext);
            case "HMXIDRNSysSetting":
                return new HMXIDRNSysSetting(reactContext);
            case "HMXIDRNAudio":
                return new HMXIDRNAudio(reactContext);
            case "HMXIDRNMic":
                return new HMXIDRNMic(reactContext);
            case "HMXIDRNBluetooth":
                return new HMXIDRNBluetooth(reactContext);
            case "HMXIDRNGPS":
                return new HMXIDRNGPS(reactContext);
            case "HMXIDRNDeviceInfo":
                return new HMXIDRNDeviceInfo(reactContext);
            case "HMXIDRNDJAudio":
                return new HMXIDRNDJAudio(reactContext);
            case "HMXIDRNDJTTS":
                return new HMXIDRNDJTTS(reactContext);
            case "HMXIDRNWiFi":
                return new HMXIDRNWiFi(reactContext);
            case "HMXIDRNVibrator":
                return new HMXIDRNVibrator(reactContext);
            case "HMXIDRNVolume":
                return new HMXIDRNVolume(reactContext);
            case "HMXIDRNScreenBrightness":
                return new HMXIDRNScreenBrightness(reactContext);
            case "HMXIDRNPermission":
                return new HMXIDRNPermission(reactContext);
            case "HMXIDRNContact":
                return new HMXIDRNContact(reactContext);
            case "HMXIDRNPhoto":
                return new HMXIDRNPhoto(reactContext);
            case "HMXIDRNPhotoAlbum":
                return new HMXIDRNPhotoAlbum(reactContext);
            case "HMXIDRNQRCodeScan":
                return new HMXIDRNQRCodeScan(reactContext);
            case "HMXIDRNCreateQRCode":
                return new HMXIDRNCreateQRCode(reactContext);
            case "HMXIDRNFlashLight":
                return new HMXIDRNFlashLight(reactContext);
            case "HMXIDRNCamera":
                return new HMXIDRNCamera(reactContext);
            case "HMXIDRNHttpClient":
                return new HMXIDRNHttpClient(reactContext);
            case "HMXIDRNAppInfo":
                return new HMXIDRNAppInfo(reactContext);
            case "HMXIDRNFileReader":
                return new HMXIDRNFileReader(reactContext);
            case "HMXIDRNFileWriter":
                return new HMXIDRNFileWriter(reactContext);
            case "HMXIDRNFileManager":
                return new HMXIDRNFileManager(reactContext);
            case "HMXIDRNSocket":
                return new HMXIDRNSocket(reactContext);
            // This label must keep matching the HMXDRNDJSocket map key. The class built here has a
            // different name, and that name plays no part in the lookup.
            case "HMXDRNDJSocket":
                return new HMXIDRNDJSocket(reactContext);
            case "HMXIDRNUniPay":
                return new HMXIDRNUniPay(reactContext);
            case "HMXIDRNFaceDetect":
                return new HMXIDRNFaceDetect(reactContext);
            case "HMXIDRNScreenShot":
                return new HMXIDRNScreenShot(reactContext);
            case "HMXIDRNSensitiveInfo":
                return new HMXIDRNSensitiveInfo(reactContext);
            case "HMXIDRNLocalPush":
                return new HMXIDRNLocalPush(reactContext);
            case "HMXIDRNPassport":
                return new HMXIDRNPassport(reactContext);
            case "HMXIDRNIM":
                return new HMXIDRNIM(reactContext);
            case "HMXIDRNImageUtils":
                return new HMXIDRNImageUtils(reactContext);
            case "HMXIDRNDrtcService":
                return new HMXIDRNDrtcService(reactContext);
            case "HMXIDRNCommonDialog":
                return new HMXIDRNCommonDialog(reactContext);
            case "HMXIDRNFloatPermission":
                return new HMXIDRNFloatPermission(reactContext);
            case "HMXIDRNWebxNaSdk":
                return new HMXIDRNWebxNaSdk(reactContext);
            case "HMXIDRNSwitch":
                return new HMXIDRNSwitch(reactContext);
            case "HMXIDRNSugService":
                return new HMXIDRNSugService(reactContext);
            case "HMXIDRNAccessibilityUtil":
                return new HMXIDRNAccessibilityUtil(reactContext);
            case "HMXIDRNViewUtils":
                return new HMXIDRNViewUtils(reactContext);
            // Reached for any name that no case above handles, including a name present in the
            // info map but never given a case. A new module therefore needs an entry in both
            // places.
            default:
                return null;
        }
    }


    /**
     * Gives the framework metadata for every module name without building any module; instances
     * are created only later, through getModule.
     */
    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        // The lambda implements the single method of ReactModuleInfoProvider. Each time it runs it
        // calls createModuleInfoMap again, so it returns a new map rather than a shared one.
        return () -> {
            return createModuleInfoMap();
        };
    }
}
