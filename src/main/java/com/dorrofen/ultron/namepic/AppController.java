/*
 * Keeps a static reference to the running Application object, assigned in onCreate before any
 * activity of the process is created.
 */
package com.dorrofen.ultron.namepic;

import android.app.Application;

public class AppController extends Application {

    public static final String TAG = AppController.class
            .getSimpleName();

    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }


}
