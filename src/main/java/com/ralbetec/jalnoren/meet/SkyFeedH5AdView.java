/*
 * Wraps an ad view whose real implementation is created by reflection from the class loader held
 * by DexLoader, and relays that view's callbacks to a local listener. initAd builds the remote
 * view from the context and adType and fills this container with it. setAdPlacement, makeRequest,
 * recordImpression and setEventListener then forward to the remote view through reflected calls,
 * and skip the call when no remote view was created. Callbacks come back through a dynamic proxy
 * of a listener type from the same class loader. InvocationHandlerImp maps them by method name
 * onto fireAdShow, fireAdClick, callBackAdFailed and notifyAdDataLoaded.
 */
package com.ralbetec.jalnoren.meet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SkyFeedH5AdView extends BaseAdView {
    /**
     * PatchProxy.proxy consults this redirect at the start of each patched method. When the result
     * is supported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initAd()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initAd();
        // Builds the remote view through its (Context, int) constructor using this view's context
        // and adType, so adType has to be set before this runs. The cast assumes the loaded class
        // is a View.
        this.remoteAdView = (View) ReflectUtils.newInstance(SdkHelper.resolve(""), DexLoader.classLoader, new Class[]{Context.class, Integer.TYPE}, new Object[]{this.context, Integer.valueOf(this.adType)});
        // A null result adds nothing, and the methods below that check remoteAdView then do
        // nothing.
        if (this.remoteAdView != null) {
            addView(this.remoteAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Callbacks delivered to the app, which fireAdClick, notifyAdDataLoaded, callBackAdFailed and
     * fireAdShow invoke.
     */
    public interface BaiduNativeH5EventListner {
        void onAdClick();

        void onAdDataLoaded();

        void onAdFail(String reason);

        void onAdShow();
    }

    private static final String className = "com.ralbetec.jalnoren.meet.SkyFeedH5AdView";
    /**
     * Stays null until setEventListener runs. Every notifying method checks it, so remote events
     * that arrive before then are dropped.
     */
    private BaiduNativeH5EventListner eventListener = null;
    private int adType;
    private View remoteAdView;
    /**
     * listenerClass and listenerProxy both come from DexLoader.classLoader. They are kept as
     * fields, so the proxy stays referenced for as long as this view.
     */
    private Class<?> listenerClass;
    private Object listenerProxy;

    public View getRemoteAdView() {
        return this.remoteAdView;
    }

    /**
     * With this constructor adType stays 0 and init() is not called.
     */
    public SkyFeedH5AdView(Context context) {
        super(context);
    }

    /**
     * Stores adType before calling init(), because initAd reads adType when it builds the remote
     * view.
     */
    public SkyFeedH5AdView(Context context, int adType) {
        super(context);
        this.adType = adType;
        init();
    }

    public void setAdPlacement(SkyFeedAdPlacement skyFeedAdPlacement) {
        if (PatchProxy.proxy(new Object[]{skyFeedAdPlacement}, this, changeQuickRedirect, false, "setAdPlacement(SkyFeedAdPlacement)", new Class[]{SkyFeedAdPlacement.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.remoteAdView != null) {
            try {
                // Runs DexLoader.init with the placement's app sid before passing the placement to
                // the remote setAdPlacementData. Exceptions from either call are printed and
                // swallowed, so on failure the view simply has no placement data.
                DexLoader.init(this.context, "", skyFeedAdPlacement.getAppSid());
                ReflectUtils.invokeMethod(SdkHelper.resolve(""), this.remoteAdView, DexLoader.classLoader, "setAdPlacementData", new Class[]{Object.class}, new Object[]{skyFeedAdPlacement});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void makeRequest(SkyDexFeedRequestParameters skyDexFeedRequestParameters) {
        if (PatchProxy.proxy(new Object[]{skyDexFeedRequestParameters}, this, changeQuickRedirect, false, "makeRequest(SkyDexFeedRequestParameters)", new Class[]{SkyDexFeedRequestParameters.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.remoteAdView != null) {
            // Loads the parameter type of the final remote call first, so that the invocation
            // below can match it.
            Class[] requestTypes = {ReflectUtils.loadClass(SdkHelper.resolve(""), DexLoader.classLoader)};
            // A fresh builder from the remote class loader gets three int setter calls: confirm
            // policy, then width, then height.
            Object requestBuilder = ReflectUtils.newInstance(SdkHelper.resolve(""), DexLoader.classLoader, new Class[0], new Object[0]);
            Class[] intTypes = {Integer.TYPE};
            ReflectUtils.invokeMethod(SdkHelper.resolve(""), requestBuilder, DexLoader.classLoader, SdkHelper.resolve(""), intTypes, new Object[]{Integer.valueOf(skyDexFeedRequestParameters.getAPPConfirmPolicy())});
            ReflectUtils.invokeMethod(SdkHelper.resolve(""), requestBuilder, DexLoader.classLoader, SdkHelper.resolve(""), intTypes, new Object[]{Integer.valueOf(skyDexFeedRequestParameters.getWidth())});
            ReflectUtils.invokeMethod(SdkHelper.resolve(""), requestBuilder, DexLoader.classLoader, SdkHelper.resolve(""), intTypes, new Object[]{Integer.valueOf(skyDexFeedRequestParameters.getHeight())});
            // Null extras are skipped. Otherwise each map entry becomes one two-string call on the
            // builder.
            Map<String, String> extras = skyDexFeedRequestParameters.getExtras();
            if (extras != null) {
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    Object[] extra = {entry.getKey(), entry.getValue()};
                    ReflectUtils.invokeMethod(SdkHelper.resolve(""), requestBuilder, DexLoader.classLoader, SdkHelper.resolve(""), new Class[]{String.class, String.class}, extra);
                }
            }
            // The inner call turns the builder into a request object, and the outer call hands
            // that object to the remote view.
            ReflectUtils.invokeMethod(SdkHelper.resolve(""), this.remoteAdView, DexLoader.classLoader, SdkHelper.resolve(""), requestTypes, new Object[]{ReflectUtils.invokeMethod(SdkHelper.resolve(""), requestBuilder, DexLoader.classLoader, SdkHelper.resolve(""), new Class[0], new Object[0])});
        }
    }

    public void recordImpression() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "recordImpression()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.remoteAdView != null) {
            // Calls a no-argument method on the remote view. Nothing happens if the view was never
            // created.
            ReflectUtils.invokeMethod(SdkHelper.resolve(""), this.remoteAdView, DexLoader.classLoader, SdkHelper.resolve(""), new Class[0], new Object[0]);
        }
    }

    public void setEventListener(BaiduNativeH5EventListner baiduNativeH5EventListner) {
        if (PatchProxy.proxy(new Object[]{baiduNativeH5EventListner}, this, changeQuickRedirect, false, "setEventListener(SkyFeedH5AdView$BaiduNativeH5EventListner)", new Class[]{BaiduNativeH5EventListner.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is stored even when no remote view exists. The proxy, however, is
        // registered only with a remote view that exists at this moment, and this method does not
        // register it later.
        this.eventListener = baiduNativeH5EventListner;
        listenerClass = ReflectUtils.loadClass(SdkHelper.resolve(""), DexLoader.classLoader);
        listenerProxy = ReflectUtils.newProxy(SdkHelper.resolve(""), DexLoader.classLoader, new InvocationHandlerImp());
        if (this.remoteAdView != null) {
            ReflectUtils.invokeMethod(SdkHelper.resolve(""), this.remoteAdView, DexLoader.classLoader, SdkHelper.resolve(""), new Class[]{listenerClass}, new Object[]{listenerProxy});
        }
    }

    // Forwards callbacks from the remote ad view's listener proxy to the event listener.
    public class InvocationHandlerImp implements InvocationHandler {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Dispatches by method name alone, comparing against four resolved names in turn. A name
         * that matches none of them is ignored, and every call returns null.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, "invoke(Object,Method,Object[])", new Class[]{Object.class, Method.class, Object[].class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            String name = method.getName();
            if (name.equals(SdkHelper.resolve(""))) {
                SkyFeedH5AdView.this.fireAdShow();
            } else if (name.equals(SdkHelper.resolve(""))) {
                SkyFeedH5AdView.this.fireAdClick();
            } else if (name.equals(SdkHelper.resolve(""))) {
                // A failure callback without arguments gets a fixed default reason. Otherwise its
                // first argument is cast to String.
                String reason = (args == null || args.length <= 0) ? "remote callback adfail" : (String) args[0];
                SkyFeedH5AdView.this.callBackAdFailed(reason);
            } else if (name.equals(SdkHelper.resolve(""))) {
                // Wraps each remote ad object in a SkyDexFeedNetworkResponse. A null or empty list
                // yields an empty LinkedList, so notifyAdDataLoaded always receives a non-null
                // list.
                List remoteAds = (args == null || args.length <= 0) ? null : (List) args[0];
                List responses = new LinkedList();
                if (remoteAds != null && remoteAds.size() > 0) {
                    for (Object remoteAd : remoteAds) {
                        responses.add(new SkyDexFeedNetworkResponse(remoteAd));
                    }
                }
                SkyFeedH5AdView.this.notifyAdDataLoaded(responses);
            }
            return null;
        }
    }

    @Override
    public void callBackAdFailed(String reason) {
        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, "callBackAdFailed(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports at most one failure. adFailed is set only when a listener exists, so a failure
        // that arrives before setEventListener is not remembered, and a later one can still be
        // reported.
        if (!this.adFailed && this.eventListener != null) {
            this.adFailed = true;
            this.eventListener.onAdFail(reason);
        }
    }

    private void notifyAdDataLoaded(List<SkyDexFeedNetworkResponse> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "do(List)", new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards to onAdDataLoaded only when a listener is set.
        if (this.eventListener != null) {
            this.eventListener.onAdDataLoaded();
        }
    }

    private void fireAdClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forwards the click only when a listener is set; otherwise it is dropped.
        if (this.eventListener != null) {
            this.eventListener.onAdClick();
        }
    }

    private void fireAdShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forwards the show event only when a listener is set; otherwise it is dropped.
        if (this.eventListener != null) {
            this.eventListener.onAdShow();
        }
    }
}
