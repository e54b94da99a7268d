/*
 * Drives a bridge object, created by reflection from DexLoader's class loader, that a hosting
 * WebView passes its page events to. Show, click and failure callbacks are reported to a
 * SkyHybridAdViewListener. The constructor starts loading at once: it posts a timeout on the main
 * looper, then either waits for DexLoader's success callback or, if the class loader already
 * exists, attaches the bridge immediately. The listener proxy is registered by attachBridge when a
 * listener is already set, or by setSkyHybridAdViewListener when the bridge already exists, so
 * either order works. The WebView methods do nothing until the bridge exists.
 */
package com.ralbetec.jalnoren.meet;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class SkyHybridAdManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static String SkyHybridAdManager = ("");
    public final static String SkyHybridAdViewListener = ("");
    private final static String className = ("com.ralbetec.jalnoren.meet.SkyHybridAdManager");
    public final static String injectJavaScriptBridge = ("");
    public final static String onAdClick = ("");
    public final static String onAdFailed = ("");
    public final static String onAdShow = ("");
    public final static String onPageStarted = ("");
    public final static String onReceivedError = ("");
    public final static String setListener = ("");
    public final static String shouldOverrideUrlLoading = ("");
    /**
     * Latches the first failure that is delivered. It also makes a late dex-load success skip
     * attaching the bridge.
     */
    private boolean adFailedReported = false;
    private Context context = null;
    private DexLoader dexLoader;
    /**
     * Handler on the main looper, used for the timeout and for the posted bridge failure.
     */
    private Handler handler;
    private Object bridge;
    private SkyHybridAdViewListener listener;
    /**
     * App sid passed to DexLoader.init when the bridge is attached.
     */
    private String sid = "";
    private SkipRunnable skipRunnable;
    /**
     * Delay in milliseconds before SkipRunnable reports a failure. The field is static, so all
     * instances share it.
     */
    private static int timeoutMillis = 2000;

    class InvocationHandlerImp implements InvocationHandler {

        public static ChangeQuickRedirect changeQuickRedirect;

        InvocationHandlerImp() {
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, "invoke(Object,Method,Object[])", new Class[]{Object.class, Method.class, Object[].class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            int adType = 0;
            String solutionId = "";
            String name = method.getName();
            // adType and solutionId are read only when at least two arguments arrive; otherwise
            // they stay 0 and an empty string.
            if (args != null && args.length > 1) {
                adType = (Integer) args[0];
                solutionId = (String) args[1];
            }
            if (name.equals(SdkHelper.resolve(""))) {
                if (SkyHybridAdManager.this.listener != null) {
                    SkyHybridAdManager.this.listener.onAdShow(adType, solutionId);
                }
            } else if (name.equals(SdkHelper.resolve(""))) {
                if (SkyHybridAdManager.this.listener != null) {
                    SkyHybridAdManager.this.listener.onAdClick(adType, solutionId);
                }
            } else if (name.equals(SdkHelper.resolve(""))) {
                // A third argument, when present, is the failure reason. With exactly two
                // arguments the reason is an empty string.
                SkyHybridAdManager.this.notifyAdFailed(adType, solutionId, (args == null || args.length <= 2) ? "" : (String) args[2]);
            }
            return null;
        }
    }

    /**
     * Receives the outcome of the DexLoader created in startLoading.
     */
    class OnDexLoadedListenerImp implements OnDexLoadedListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void success() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "success()", new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Once any failure has been reported, for example by the timeout, a later success is
            // ignored and no bridge is attached.
            if (SkyHybridAdManager.this.adFailedReported) {
                return;
            }
            SkyHybridAdManager.this.attachBridge();
        }

        @Override
        public void failed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "failed()", new Class[0], Void.TYPE).isSupported) {
                return;
            }
            SkyHybridAdManager.this.notifyAdFailed(0, "", "");
        }
    }

    // Reports a failure if the class loader is not ready before the timeout.
    class SkipRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Context appContext;

        public SkipRunnable(Context context) {
            // Keeps the application context rather than the context that was passed in.
            this.appContext = context.getApplicationContext();
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Runs only if attachBridge has not removed it within timeoutMillis. The failure still
            // passes through the one-report latch, but the event is reported each time this runs.
            SkyHybridAdManager.this.notifyAdFailed(0, "", "getClassLoader超时");
            SdkHelper.reportEvent(this.appContext, "spl_timeout_skip");
        }
    }

    public SkyHybridAdManager(Context context) {
        this(context, "");
    }

    /**
     * Loading starts inside the constructor, before a listener can be set. A failure reported
     * synchronously at that point reaches no one, and it does not set the latch.
     */
    public SkyHybridAdManager(Context context, String sid) {
        this.sid = sid;
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.skipRunnable = new SkipRunnable(context);
        startLoading();
    }

    public void setSkyHybridAdViewListener(SkyHybridAdViewListener skyHybridAdViewListener) {
        if (PatchProxy.proxy(new Object[]{skyHybridAdViewListener}, this, changeQuickRedirect, false, "setSkyHybridAdViewListener(SkyHybridAdViewListener)", new Class[]{SkyHybridAdViewListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listener = skyHybridAdViewListener;
        // When the bridge exists, a new InvocationHandlerImp proxy is created and registered with
        // it on each call.
        if (this.bridge != null) {
            ReflectUtils.invokeMethod(SdkHelper.resolve(""), this.bridge, DexLoader.classLoader, SdkHelper.resolve(""), new Class[]{ReflectUtils.loadClass(SdkHelper.resolve(""), DexLoader.classLoader)}, new Object[]{ReflectUtils.newProxy(SdkHelper.resolve(""), DexLoader.classLoader, new InvocationHandlerImp())});
        }
    }

    public void injectJavaScriptBridge(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, "injectJavaScriptBridge(WebView)", new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before the bridge exists, and a WebView passed in earlier is not bridged
        // later.
        if (this.bridge != null) {
            Class[] paramTypes = {WebView.class};
            ReflectUtils.invokeMethod(SdkHelper.resolve(""), this.bridge, DexLoader.classLoader, SdkHelper.resolve(""), paramTypes, new Object[]{webView});
        }
    }

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (PatchProxy.proxy(new Object[]{webView, url, favicon}, this, changeQuickRedirect, false, "onPageStarted(WebView,String,Bitmap)", new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.bridge != null) {
            Class[] paramTypes = {WebView.class, String.class, Bitmap.class};
            ReflectUtils.invokeMethod(SdkHelper.resolve(""), this.bridge, DexLoader.classLoader, SdkHelper.resolve(""), paramTypes, new Object[]{webView, url, favicon});
        }
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, "shouldOverrideUrlLoading(WebView,String)", new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns the bridge's answer when it gives one. Without a bridge, or when the result is
        // null, the answer is false.
        if (this.bridge != null) {
            Object handled = ReflectUtils.invokeMethod(SdkHelper.resolve(""), this.bridge, DexLoader.classLoader, SdkHelper.resolve(""), new Class[]{WebView.class, String.class}, new Object[]{webView, url});
            if (handled != null) {
                return (Boolean) handled;
            }
        }
        return false;
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, "onReceivedError(WebView,int,String,String)", new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the error to the bridge only once it exists.
        if (this.bridge != null) {
            Class[] paramTypes = {WebView.class, Integer.TYPE, String.class, String.class};
            ReflectUtils.invokeMethod(SdkHelper.resolve(""), this.bridge, DexLoader.classLoader, SdkHelper.resolve(""), paramTypes, new Object[]{webView, Integer.valueOf(errorCode), description, failingUrl});
        }
    }

    private void startLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The timeout is posted before loading starts, so an immediate attachBridge can still
        // remove it.
        this.handler.postDelayed(this.skipRunnable, timeoutMillis);
        if (DexLoader.classLoader == null) {
            try {
                this.dexLoader = new DexLoader(this.context, new OnDexLoadedListenerImp());
            } catch (Exception e) {
                e.printStackTrace();
                // This runs only from the constructor, where no listener is set yet, so the
                // failure is not delivered.
                notifyAdFailed(0, "", "classLoader==null");
            }
        } else {
            attachBridge();
        }
    }

    private void attachBridge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels the timeout first, even if creating the bridge fails below.
        this.handler.removeCallbacks(this.skipRunnable);
        try {
            DexLoader.init(this.context, "", this.sid);
            this.bridge = ReflectUtils.newInstance(SdkHelper.resolve(""), DexLoader.classLoader, new Class[0], new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.bridge == null) {
            // Posted, so that a listener set right after the constructor hears it too.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyAdFailed(0, "", "bridge==null");
                }
            });
        } else if (this.listener != null) {
            // Registers the proxy for a listener that was set before the bridge existed.
            setSkyHybridAdViewListener(this.listener);
        }
    }

    private void notifyAdFailed(int adType, String solutionId, String reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(adType), solutionId, reason}, this, changeQuickRedirect, false, "do(int,String,String)", new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The latch is set only when a listener is present. Exceptions thrown by the listener
            // are printed and swallowed, and by then the latch is already set.
            if (!this.adFailedReported && this.listener != null) {
                this.adFailedReported = true;
                this.listener.onAdFailed(adType, solutionId, reason);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
