package com.ralbetec.jalnoren.meet;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Names of the ad SDK's classes and methods reach the reflection calls through resolve. They stay
 * as the code gives them, so no SDK class is found by them here.
 */
public class SdkHelper {
    private static final String TAG = "SdkHelper";

    public static String resolve(String name) {
        return name;
    }

    public static String decryptString(String name) {
        return resolve(name);
    }

    public static void trackEvent(Context context, String... event) {
        Log.i(TAG, "event " + TextUtils.join(",", event));
    }

    public static void reportEvent(Context context, String event) {
        trackEvent(context, event);
    }
}
