package com.jalnoren.plugin.skydex.ad;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.skydex.PluginSkydex;
import com.ralbetec.jalnoren.meet.SkyDexFeedNetworkResponse;
import com.ralbetec.jalnoren.meet.SkyNativeView;

/**
 * Shows a loaded feed ad as an interstitial over the container, with a button that closes it.
 */
public class InterstitialHelper {
    public static final InterstitialHelper INSTANCE = new InterstitialHelper();

    private InterstitialHelper() {
    }

    public void show(SkyDexFeedNetworkResponse response, final ViewGroup container, final IInterstitialCallback callback) {
        final String name = PluginSkydex.INTERSTITIAL_NATIVE_NAME;
        if (response == null) {
            callback.showFailure(name, "DataIsEmpty");
            return;
        }
        final FrameLayout layer = new FrameLayout(container.getContext());
        BannerView.addNativeView(layer, response, new SkyNativeView.INativeViewClickListener() {
            @Override
            public void onNativeViewClick(SkyNativeView view) {
                callback.onClick(name);
            }
        });
        Button close = new Button(container.getContext());
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(layer);
                callback.onClose(name);
            }
        });
        layer.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        callback.onShow(name);
    }
}
