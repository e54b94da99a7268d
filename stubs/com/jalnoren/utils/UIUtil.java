// Stand-in for the ad framework's UI helper.
package com.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;

public class UIUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postTaskDelay(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
