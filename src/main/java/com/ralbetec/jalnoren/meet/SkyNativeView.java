/*
 * Wraps a view created by reflection from a class loaded through DexLoader.classLoader, adds it as
 * a full-size child, and forwards data, scroll, lifecycle and render calls to it by method name.
 * initAd builds the inner view from the constructor arguments saved here, and every forwarding
 * method does nothing while nativeView is null. Clicks flow the other way: a dynamic proxy of a
 * listener interface from the same class loader is handed to the inner view, and its handler calls
 * the stored INativeViewClickListener. Each method body outside the constructors first offers the
 * call to PatchProxy with changeQuickRedirect and returns at once when a patch reports it as
 * handled.
 */
package com.ralbetec.jalnoren.meet;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class SkyNativeView extends BaseAdView {

    private View nativeView;
    private INativeViewClickListener clickListener;
    /**
     * Static, so one redirect is shared by all instances; every PatchProxy.proxy call in the outer
     * class passes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String XNativeViewClickListener = "";
    public static final String onNativeViewClicked = "";
    public SkyNativeView(Context context) {
        this(context, null);
    }

    public SkyNativeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The constructor arguments are kept so initAd can build the inner view with the same attrs
     * and style.
     */
    private AttributeSet attributeSet;
    private int defStyleAttr;
    public SkyNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attributeSet = attrs;
        this.defStyleAttr = defStyleAttr;
        // Both fields are assigned before init runs, so any code reached from init sees them set.
        init();
    }



    @Override
    public void initAd() {
        // When a patch handles the call, isSupported is true and the original body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initAd()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initAd();

        // The parameter types must match the loaded class's constructor exactly, so int.class is
        // used rather than Integer; defStyleAttr is boxed in objects and unboxed by reflection.
        Class[] types = {Context.class, AttributeSet.class,int.class};
        Object[] objects={context, attributeSet, defStyleAttr};
        // A null result leaves nativeView null, which turns every forwarding method into a no-op.
        nativeView = (View) ReflectUtils.newInstance(Value.getRealClassName(""), DexLoader.classLoader, types, objects);
        if (nativeView != null) {
            // MATCH_PARENT in both directions makes the inner view fill this container.
            addView(nativeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }


    public void setNativeItem(SkyDexFeedNetworkResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "setNativeItem(SkyDexFeedNetworkResponse)", new Class[]{SkyDexFeedNetworkResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls made before initAd or after a failed creation are dropped.
        if (nativeView == null || response == null) {
            return;
        }
        Object nativeResponse = response.getNativeResponse();
        if (nativeResponse != null) {
            // The parameter class comes from the same loader so the lookup finds setNativeItem
            // with that exact parameter type; nativeResponse itself is passed as a plain Object.
            Class<?> cls = ReflectUtils.loadClass(Value.getRealClassName(""), DexLoader.classLoader);
            ReflectUtils.invoke(Value.getRealClassName(""), nativeView, DexLoader.classLoader, "setNativeItem", new Class[]{cls}, new Object[]{nativeResponse});
        }
    }


    public void onScrollStateChanged(int newState) {
        if (PatchProxy.proxy(new Object[]{new Integer(newState)}, this, changeQuickRedirect, false, "onScrollStateChanged(int)", new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (nativeView != null) {
            // Integer.TYPE selects a primitive int parameter; newState is boxed here and unboxed
            // by the reflective call.
            ReflectUtils.invoke(Value.getRealClassName(""), nativeView, DexLoader.classLoader, "onScrollStateChanged", new Class[]{Integer.TYPE}, new Object[]{newState});
        }
    }


    public void onScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onScroll()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (nativeView != null) {
            ReflectUtils.invoke(Value.getRealClassName(""), nativeView, DexLoader.classLoader, "onScroll", new Class[0], new Object[0]);
        }
    }


    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "pause()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (nativeView != null) {
            ReflectUtils.invoke(Value.getRealClassName(""), nativeView, DexLoader.classLoader, "pause", new Class[0], new Object[0]);
        }
    }


    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "resume()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (nativeView != null) {
            ReflectUtils.invoke(Value.getRealClassName(""), nativeView, DexLoader.classLoader, "resume", new Class[0], new Object[0]);
        }
    }


    public void render() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "render()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (nativeView != null) {
            ReflectUtils.invoke(Value.getRealClassName(""), nativeView, DexLoader.classLoader, "render", new Class[0], new Object[0]);
        }
    }


    public void setNativeViewClickListener(INativeViewClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "setNativeViewClickListener(SkyNativeView$INativeViewClickListener)", new Class[]{INativeViewClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is stored before registration, and the handler reads this field at click
        // time, so a later call replaces the target even though a new proxy is also registered.
        this.clickListener = listener;

        try {
            // Loading with initialize set to true; a ClassNotFoundException leaves the listener
            // stored but not registered with the inner view.
            Class<?> cls = Class.forName(Value.getRealClassName(""), true, DexLoader.classLoader);
            ReflectUtils.invoke(Value.getRealClassName(""), nativeView, DexLoader.classLoader, "setNativeViewClickListener", new Class[]{cls}, new Object[]{createListenerProxy()});

        } catch (ClassNotFoundException e) {
        }
    }


    // Builds a dynamic proxy of the SDK's click listener interface that forwards clicks to clickListener.
    private Object createListenerProxy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        try {
            Class<?> clickListenerClass = Class.forName(Value.getRealClassName(""), true, DexLoader.classLoader);
            // The proxy is defined in the interface's own class loader and implements only that
            // interface; any exception yields null, which setNativeViewClickListener passes on as
            // the argument.
            return Proxy.newProxyInstance(clickListenerClass.getClassLoader(), new Class[]{clickListenerClass}, new InvocationHandlerImp());
        } catch (Exception e) {
            return null;
        }
    }

    public interface INativeViewClickListener {

        void onNativeViewClick(SkyNativeView view);
    }


    /**
     * Non-static so each handler reaches its outer view's clickListener and can pass
     * SkyNativeView.this to it.
     */
    class InvocationHandlerImp implements InvocationHandler {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, "invoke(Object,Method,Object[])", new Class[]{Object.class, Method.class, Object[].class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            String methodName = method.getName();
            // Only a call whose method name equals the resolved value is forwarded; calls to any
            // other method of the proxy are ignored and return null.
            if (!TextUtils.isEmpty(methodName) && methodName.equals(Value.getRealClassName(""))) {
                // With no listener set, the click is dropped.
                if (clickListener != null) {
                    clickListener.onNativeViewClick(SkyNativeView.this);
                }
            }
            return null;
        }
    }

}
