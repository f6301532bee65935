/*
 * Starts the application: PrefGlobal is initialized with the base context before anything else,
 * then onCreate loads com.didi.peizhen.PZApplication by reflection, creates it with its
 * no-argument constructor and invokes its onCreate(Application) with this instance.
 */
package com.didi.peizhen;

import android.app.Application;
import android.content.Context;

import com.didi.peizhen.base.utils.PrefGlobal;

import java.lang.reflect.Method;

public class App extends Application {

    public Class pzApplicationClass;

    public Object pzApplication;
    
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        PrefGlobal.init(base, "valet");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            pzApplicationClass = Class.forName("com.didi.peizhen.PZApplication", true, getClassLoader());
            pzApplication = pzApplicationClass.newInstance();
            Method onCreateMethod = pzApplicationClass.getDeclaredMethod("onCreate", Application.class);
            onCreateMethod.setAccessible(true);
            onCreateMethod.invoke(pzApplication, this);
        } catch (Exception e) {
            // Any reflective failure, such as a missing class or method, is rethrown unchecked, so
            // startup stops here.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
