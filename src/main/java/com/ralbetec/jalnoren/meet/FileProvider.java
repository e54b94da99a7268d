package com.ralbetec.jalnoren.meet;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

public class FileProvider extends ContentProvider {
    private Object delegate;
    private static ProviderInfo providerInfo;

    @Override
    public boolean onCreate() {
        initDelegate();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (delegate != null) {
            return (Cursor) ReflectUtils.invoke(SdkHelper.resolve(""), delegate,
                    DexLoader.classLoader,
                    "query",
                    new Class[]{Uri.class, String[].class, String.class, String[].class, String.class},
                    new Object[]{uri, new Object[]{projection}, selection, new Object[]{selectionArgs}, sortOrder});
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        if (delegate != null) {
            return (String) ReflectUtils.invoke(SdkHelper.resolve(""), delegate,
                    DexLoader.classLoader,
                    "getType",
                    new Class[]{Uri.class},
                    new Object[]{uri});
        }
        return null;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        providerInfo = info;
        if (info != null) {
            if (info.exported) {
                Logger.warn("FileProvider", "Provider must not be exported");
            }
            if (!info.grantUriPermissions){
                Logger.warn("FileProvider", "Provider must grant uri permissions");
            }
        }
        if (delegate != null ){
       ReflectUtils.invoke(SdkHelper.resolve(""), delegate,
               DexLoader.classLoader,
               "attachInfo",
               new Class[]{Context.class, ProviderInfo.class},
               new Object[]{context, info});
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (delegate != null) {
            ReflectUtils.invoke(SdkHelper.resolve(""), delegate,
                    DexLoader.classLoader,
                    "insert",
                    new Class[]{Uri.class,  ContentValues.class},
                    new Object[]{uri,  values});
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (delegate != null) {
            return (Integer) ReflectUtils.invoke(SdkHelper.resolve(""), delegate,
                    DexLoader.classLoader,
                    "delete",
                    new Class[]{Uri.class, String.class, String[].class},
                    new Object[]{uri, selection, new Object[]{selectionArgs}});
        }
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (delegate != null) {
            return (Integer) ReflectUtils.invoke(SdkHelper.resolve(""), delegate,
                    DexLoader.classLoader,
                    "update",
                    new Class[]{Uri.class, ContentValues.class, String.class, String[].class},
                    new Object[]{uri, values, selection, selectionArgs});
        }
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        createDelegate();
        if (delegate != null ){
            return (ParcelFileDescriptor) ReflectUtils.invoke(SdkHelper.resolve(""), delegate,
                    DexLoader.classLoader,
                    "openFile",
                    new Class[]{Uri.class, String.class},
                    new Object[]{uri, mode});
        }
        return null;
    }

    public static ProviderInfo getProviderInfo(){
        return providerInfo;
    }

    private void initDelegate() {
        if (DexLoader.classLoader == null) {
            try {
                new DexLoader(getContext(), new OnDexLoadedListenerImp());
            } catch (Exception e) {
                Logger.error("FileProvider", Log.getStackTraceString(e));
            }
        } else {
            initDelegateSafely();
        }
    }

    private void initDelegateSafely() {
        try {
           createDelegate();
        } catch (Exception e) {
            Logger.error("FileProvider", Log.getStackTraceString(e));
        }
    }

    private void createDelegate(){
        if (delegate == null){
           delegate = ReflectUtils.invoke( SdkHelper.resolve(""),
                    DexLoader.classLoader,
                    new Class[]{},
                    new Object[]{});
        }
        if (delegate != null && providerInfo != null) {
            ReflectUtils.invoke(SdkHelper.resolve(""), delegate,
                    DexLoader.classLoader,
                    "attachInfo",
                    new Class[]{Context.class, ProviderInfo.class},
                    new Object[]{getContext(), providerInfo});
        }
    }

    class OnDexLoadedListenerImp implements OnDexLoadedListener {

        @Override
        public void success() {
            try {
                initDelegateSafely();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void failed() {
        }
    }
}
