/*
 * Opens the system phone-number picker and turns the chosen entry into a map with displayName,
 * phoneNumber and phoneNumberList. pickContact checks the activity and posts the launch to the UI
 * thread, returning before the user picks anything. The launcher's result lambda calls
 * handlePickResult, which queries the returned URI through readContactInfo. Any failure along that
 * path ends in notifyError, and both error paths use code 1100001.
 */
package com.didi.drn.hummerx.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.didi.peizhen.base.activitylauncher.ActivityLauncher;
import com.didi.drn.hummer.framework.utils.UIThreadUtils;
import com.didi.drn.hummerx.utils.HMXIUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactServiceImpl implements ContactService {

    public final Context appContext;

    public ContactServiceImpl(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public boolean pickContact(final Activity activity, final ContactResultCallback resultCallback, final ContactErrorCallback errorCallback) {
        final Intent contactPickerIntent = new Intent(Intent.ACTION_PICK);
        contactPickerIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // This MIME type limits the picker to phone entries, so the returned URI points at phone
        // data rows that carry the Phone.NUMBER and DISPLAY_NAME columns read below.
        contactPickerIntent.setType("vnd.android.cursor.dir/phone_v2");

        // With no activity, the error is reported synchronously through errorCallback and false is
        // returned without building a launch.
        if (activity == null) {
            if (errorCallback != null) {
                errorCallback.onError(HMXIUtils.createError(1100001, "Current activity is null, cannot start contact picker"));
            }
            return false;
        }

        // The launch only runs once the UI thread executes this Runnable, so the true returned
        // below means the picker was scheduled, not that a contact was chosen.
        UIThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityLauncher.with(activity).startForResult(contactPickerIntent, (resultCode, data) -> {
                    handlePickResult(resultCallback, errorCallback, resultCode, data);
                });
            }
        });
        return true;
    }

    /**
     * The error callback fires when the user cancels, when data or its URI is null, when
     * readContactInfo returns null, or when resultCallback is null.
     */
    private void handlePickResult(ContactResultCallback resultCallback, ContactErrorCallback errorCallback, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri contactUri = data.getData();
            if (contactUri != null) {
                HashMap<String, Object> contact = readContactInfo(contactUri);
                if (contact != null && resultCallback != null) {
                    resultCallback.onResult(contact);
                    return;
                }
            }
        }
        notifyError(errorCallback);
    }

    /**
     * 从系统 ContentProvider 读取联系人及全部电话号码。
     */
    public final HashMap<String, Object> readContactInfo(Uri contactUri) {
        Cursor cursor = null;
        try {
            // A null projection returns every column of the phone rows.
            cursor = appContext.getContentResolver().query(contactUri, null, null, null, null);
            if (cursor == null) {
                return null;
            }

            HashMap<String, Object> contactMap = new HashMap<>();
            ArrayList<String> phoneNumberList = new ArrayList<>();
            String displayName = null;
            String primaryNumber = null;

            // Each row is one phone entry. The first non-null name becomes displayName, and the
            // first non-null number becomes phoneNumber. For example, rows (Ann, 123), (Ann,
            // null), (Ann, 456) give Ann, 123 and the list [123, 456]. With no rows, the map holds
            // "", "" and an empty list.
            while (cursor.moveToNext()) {
                int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String phoneNumber = cursor.getString(phoneIndex);

                int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                String name = cursor.getString(nameIndex);
                if (displayName == null && name != null) {
                    displayName = name;
                }

                if (phoneNumber != null) {
                    phoneNumberList.add(phoneNumber);
                    if (primaryNumber == null) {
                        primaryNumber = phoneNumber;
                    }
                }
            }

            contactMap.put("displayName", displayName == null ? "" : displayName);
            contactMap.put("phoneNumber", primaryNumber == null ? "" : primaryNumber);
            contactMap.put("phoneNumberList", phoneNumberList);
            return contactMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Every failure sends the same code and message, so callers cannot tell cancellation from a
     * query error.
     */
    public final void notifyError(ContactErrorCallback errorCallback) {
        if (errorCallback != null) {
            errorCallback.onError(HMXIUtils.createError(1100001, "获取联系人信息失败"));
        }
    }
}
