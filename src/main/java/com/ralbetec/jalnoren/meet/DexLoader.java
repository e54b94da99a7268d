package com.ralbetec.jalnoren.meet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import dalvik.system.DexClassLoader;

/**
 * Loads the ad SDK's code, a jar that the app carries in its assets, with a DexClassLoader. The
 * listener hears success() or failed() afterwards on the main thread, never inside the constructor.
 */
public class DexLoader {
    private static final String TAG = "DexLoader";
    private static final String SDK_JAR = "skydex.jar";
    private static final String SDK_METHOD_SET_APP_SID = "setAppSid";

    public static ClassLoader classLoader;

    public DexLoader(Context context, final OnDexLoadedListener listener) {
        final boolean loaded = load(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    listener.success();
                } else {
                    listener.failed();
                }
            }
        });
    }

    private static synchronized boolean load(Context context) {
        if (classLoader != null) {
            return true;
        }
        File jar;
        try (InputStream in = context.getAssets().open(SDK_JAR)) {
            jar = new File(context.getDir("dex", Context.MODE_PRIVATE), SDK_JAR);
            Files.copy(in, jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Logger.error(TAG, "no SDK jar: " + e);
            return false;
        }
        // Dex files that are loaded at run time must not be writable.
        jar.setReadOnly();
        classLoader = new DexClassLoader(jar.getPath(), context.getCodeCacheDir().getPath(), null,
                context.getClassLoader());
        return true;
    }

    /** Hands the app id to the SDK class. */
    public static void init(Context context, String cls, String appId) {
        ReflectUtils.invoke(SdkHelper.resolve(cls), classLoader, SDK_METHOD_SET_APP_SID,
                new Class<?>[]{String.class}, new Object[]{appId});
    }

    public static void prepare(Context context, String cls, String appId) {
        init(context, cls, appId);
    }

    public void setupDex(Context context, String cls, String appSid) {
        init(context, cls, appSid);
    }

    public static void reportError(Context context, String tag, Throwable e) {
        Logger.error(TAG, tag + ": " + Log.getStackTraceString(e));
    }
}
