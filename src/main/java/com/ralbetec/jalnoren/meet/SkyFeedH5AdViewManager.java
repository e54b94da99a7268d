/*
 * Hands out SkyFeedH5AdView instances tied to an ad placement, through a lazily created singleton.
 * getBaiduNativeH5AdView reuses the view the placement already holds for the context. Otherwise it
 * builds a new view with the given adType, passes the placement to it and stores the new view's
 * remote view on the placement.
 */
package com.ralbetec.jalnoren.meet;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SkyFeedH5AdViewManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static SkyFeedH5AdViewManager instance;

    private SkyFeedH5AdViewManager() {
    }

    /**
     * synchronized makes the null check and the creation atomic, so concurrent first calls share
     * one instance.
     */
    public static synchronized SkyFeedH5AdViewManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getInstance()", new Class[0], SkyFeedH5AdViewManager.class);
        if (result.isSupported) {
            return (SkyFeedH5AdViewManager) result.result;
        }
        if (instance == null) {
            instance = new SkyFeedH5AdViewManager();
        }
        return instance;
    }

    public SkyFeedH5AdView getBaiduNativeH5AdView(Context context, SkyFeedAdPlacement skyFeedAdPlacement, int adType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, skyFeedAdPlacement, new Integer(adType)}, this, changeQuickRedirect, false, "getBaiduNativeH5AdView(Context,SkyFeedAdPlacement,int)", new Class[]{Context.class, SkyFeedAdPlacement.class, Integer.TYPE}, SkyFeedH5AdView.class);
        if (result.isSupported) {
            return (SkyFeedH5AdView) result.result;
        }
        // When the placement already has a view for this context, that view is returned and adType
        // is ignored.
        SkyFeedH5AdView skyFeedH5AdView = skyFeedAdPlacement.getAdView(context);
        if (skyFeedAdPlacement.getAdView(context) == null) {
            skyFeedH5AdView = new SkyFeedH5AdView(context, adType);
            // The placement is applied before the remote view is recorded. If no remote view was
            // created, the placement receives null.
            skyFeedH5AdView.setAdPlacement(skyFeedAdPlacement);
            skyFeedAdPlacement.setAdView(skyFeedH5AdView.getRemoteAdView());
        }
        return skyFeedH5AdView;
    }
}
