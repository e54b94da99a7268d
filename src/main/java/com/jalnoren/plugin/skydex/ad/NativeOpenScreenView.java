package com.jalnoren.plugin.skydex.ad;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.skydex.PluginSkydex;
import com.ralbetec.jalnoren.meet.SkyDexFeedNetworkResponse;
import com.ralbetec.jalnoren.meet.SkyNativeView;

/**
 * The open screen made of a preloaded feed ad. It shows for SHOW_MILLIS, then removes itself.
 */
public class NativeOpenScreenView extends FrameLayout {
    private static final long SHOW_MILLIS = 5000;

    public NativeOpenScreenView(Context context, final IShowOpenScreenCallback callback, SkyDexFeedNetworkResponse response) {
        super(context);
        final String name = PluginSkydex.NATIVE_OPENSCREEN_NAME;
        if (response == null) {
            if (callback != null) {
                callback.onError(name, "DataIsEmpty");
            }
            return;
        }
        BannerView.addNativeView(this, response, new SkyNativeView.INativeViewClickListener() {
            @Override
            public void onNativeViewClick(SkyNativeView view) {
                if (callback != null) {
                    callback.onClick(name);
                }
            }
        });
        if (callback != null) {
            callback.onCreate(name);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(NativeOpenScreenView.this);
                }
                if (callback != null) {
                    callback.onDismissed(name);
                }
            }
        }, SHOW_MILLIS);
    }
}
