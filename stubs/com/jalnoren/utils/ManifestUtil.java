// Stand-in for the ad framework's manifest helper: the app's meta-data value whose name holds the
// given text, or null.
package com.jalnoren.utils;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalnoren.app.App;

public class ManifestUtil {
    public static String getValueWithSubString(String subString) {
        try {
            Bundle metaData = App.get().getPackageManager()
                    .getApplicationInfo(App.get().getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                for (String name : metaData.keySet()) {
                    if (name.contains(subString)) {
                        return String.valueOf(metaData.get(name));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("ManifestUtil", e.toString());
        }
        return null;
    }
}
