// Stand-in for the ad framework's log helper.
package com.jalnoren.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void t(String msg) {
        Log.d(TAG, msg);
    }
}
