/*
 * Holds process-wide static state: a bitmap that Store_image displays, saves and shares, and an
 * address string assigned once when the class loads.
 */
package com.dorrofen.ultron.namepic;

import android.graphics.Bitmap;

public class AppState {

    public static Bitmap sharedBitmap;
    public static String apiUrl;

    public AppState() {

    }

    static {
        apiUrl = "http://api.apps-vendor.example/test_android.php";
    }


}
