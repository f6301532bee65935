/*
 * Exposes one JavaScript call, cleanAllAppData, which passes the given Context to
 * DataCleanHelper.cleanApplicationData to do all the clearing.
 */
package com.didi.hummerx.comp;

import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummerx.manager.DataCleanHelper;

@Component("Cleaner")
public class HMXCleaner {

    /**
     * 清除应用所有数据
     */
    @JsMethod("cleanAllAppData")
    public static void cleanAllAppData(Context context){
        DataCleanHelper.cleanApplicationData(context);
    }
}
