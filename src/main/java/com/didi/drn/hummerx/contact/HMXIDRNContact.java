/*
 * Bridges the JavaScript selectContact call to ContactServiceImpl using the module's current
 * activity. It wraps the JS success and failure callbacks so that the contact map, or the error's
 * map, is converted with HMXIUtils.toNativeData before invocation.
 */
package com.didi.drn.hummerx.contact;

import com.didi.drn.codegen.hummerxdrn.NativeDRNContactSpec;
import com.didi.drn.hummerx.utils.HMXIUtils;
import com.didi.drn.hummerx.utils.HummerxError;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

public class HMXIDRNContact extends NativeDRNContactSpec {

    private final ContactServiceImpl contactService;

    public HMXIDRNContact(ReactApplicationContext reactContext) {
        super(reactContext);
        contactService = new ContactServiceImpl(reactContext);
    }

    @Override
    public boolean selectContact(final Callback onSuccess, final Callback onFail) {
        // getCurrentActivity can be null when no activity is attached; in that case onFail runs
        // synchronously and false is returned. Otherwise true only means the picker launch was
        // scheduled.
        return contactService.pickContact(getCurrentActivity(), new ContactService.ContactResultCallback() {
            @Override
            public void onResult(Object result) {
                if (onSuccess != null) {
                    onSuccess.invoke(HMXIUtils.toNativeData(result));
                }
            }
        }, new ContactService.ContactErrorCallback() {
            @Override
            public void onError(HummerxError error) {
                if (onFail != null) {
                    onFail.invoke(HMXIUtils.toNativeData(error.toMap()));
                }
            }
        });
    }
}
