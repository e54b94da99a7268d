package com.jalnoren.plugin.skydex.ad;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.interfaces.IShowOpenScreenCallback;

/**
 * Puts the view that the splash ad draws into inside the host's container.
 */
public class SplashOpenScreenHelper {
    private final FrameLayout adRootView;

    public SplashOpenScreenHelper(Context context, ViewGroup container, IShowOpenScreenCallback callback) {
        adRootView = new FrameLayout(context);
        container.addView(adRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewGroup getAdRootView() {
        return adRootView;
    }

    /** The ad is on screen: its view comes in front of the rest of the container. */
    public void onPresent() {
        adRootView.bringToFront();
    }
}
