package com.jalnoren.plugin.skydex.ad;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.interfaces.IBannerCallback;
import com.ralbetec.jalnoren.meet.SkyDexFeed;
import com.ralbetec.jalnoren.meet.SkyDexFeedNetworkResponse;
import com.ralbetec.jalnoren.meet.SkyDexFeedRequestParameters;
import com.ralbetec.jalnoren.meet.SkyNativeView;

import java.util.List;

/**
 * A banner made of a feed ad: it requests the feed and shows the first response.
 */
public class BannerView extends FrameLayout {
    public static final String BANNER_NATIVE_NAME = "SkyDex_Banner_Native";

    public BannerView(Context context, String appId, String unitId, final IBannerCallback callback) {
        super(context);
        callback.onRequest(BANNER_NATIVE_NAME);
        SkyDexFeed skyDexFeed = new SkyDexFeed(context, appId, unitId, new SkyDexFeed.SkyDexFeedNetworkListener() {
            @Override
            public void onNativeLoad(List<SkyDexFeedNetworkResponse> list) {
                if (list == null || list.isEmpty()) {
                    callback.onError(BANNER_NATIVE_NAME, "NoAd");
                    return;
                }
                addNativeView(BannerView.this, list.get(0), new SkyNativeView.INativeViewClickListener() {
                    @Override
                    public void onNativeViewClick(SkyNativeView view) {
                        callback.onClick(BANNER_NATIVE_NAME);
                        callback.onLeaveApp(BANNER_NATIVE_NAME);
                    }
                });
                callback.onExposure(BANNER_NATIVE_NAME);
            }

            @Override
            public void onNativeFail(String reason) {
                callback.onError(BANNER_NATIVE_NAME, "ShowFail_" + reason);
            }
        });
        skyDexFeed.makeRequest(new SkyDexFeedRequestParameters.Builder().downloadAppConfirmPolicy(1).build());
    }

    /** Shows a feed response through a SkyNativeView that fills the parent. */
    static SkyNativeView addNativeView(ViewGroup parent, SkyDexFeedNetworkResponse response,
                                       SkyNativeView.INativeViewClickListener clickListener) {
        SkyNativeView nativeView = new SkyNativeView(parent.getContext());
        nativeView.setNativeItem(response);
        nativeView.setNativeViewClickListener(clickListener);
        parent.addView(nativeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        nativeView.render();
        return nativeView;
    }
}
