package com.ralbetec.jalnoren.meet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the views that hold an ad SDK view: init() loads the SDK and then calls initAd(), or
 * callBackAdFailed when the SDK cannot be loaded.
 */
public class BaseAdView extends RelativeLayout {
    protected Context context;
    protected boolean adFailed = false;

    public BaseAdView(Context context) {
        super(context);
        this.context = context;
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    protected void init() {
        if (DexLoader.classLoader != null) {
            initAd();
            return;
        }
        new DexLoader(context, new OnDexLoadedListener() {
            @Override
            public void success() {
                initAd();
            }

            @Override
            public void failed() {
                callBackAdFailed("get-cla-fail");
            }
        });
    }

    public void initAd() {
    }

    public void callBackAdFailed(String reason) {
        adFailed = true;
        Logger.warn("BaseAdView", "ad failed: " + reason);
    }
}
