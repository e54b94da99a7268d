package com.ralbetec.jalnoren.meet;

import android.content.Context;

public class AdUtils {
    public static String decode(String name) {
        return SdkHelper.resolve(name);
    }

    public static void reportEvent(Context context, String event) {
        SdkHelper.reportEvent(context, event);
    }
}
