package com.ralbetec.jalnoren.meet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class SkyDexSplash {

	public static ChangeQuickRedirect changeQuickRedirect;

	private Handler handler;
	private SkyDexSplashListenr listener = null;
	private SkipRunnable skipRunnable;
	private DexLoader dexLoader;
	private boolean dismissed = false;
	private static int timeout = 2000;

	class OnDexLoadedListenerImp implements OnDexLoadedListener
	{
		public static ChangeQuickRedirect changeQuickRedirect;

		Context context = null;
		String appSid = null;
		String placementId = null;
		SkyDexSplashListenr listener;
		ViewGroup container;
		boolean fullScreen;

		OnDexLoadedListenerImp(Context context, ViewGroup container, SkyDexSplashListenr listener, String appSid,
				String placementId, boolean fullScreen)
		{
			super();
			this.context = context;
			this.appSid = appSid;
			this.placementId = placementId;
			this.listener = listener;
			this.container = container;
			this.fullScreen = fullScreen;
		}

		@SuppressWarnings({ "unchecked", "rawtypes", "unused" })
        @Override
        public void success()
		{
			if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"success()",new Class[0],void.class).isSupported){
				return;
			}
			if(dismissed){
				return;
			}
			try
			{
				handler.removeCallbacks(skipRunnable);
				DexLoader.prepare(context, "", appSid);
				Class splashClz = Class.forName(SdkHelper.decryptString(""), true, DexLoader.classLoader);
				Class listenerClz = Class.forName(SdkHelper.decryptString(""), true, DexLoader.classLoader);
				Object listenerProxy = createListenerProxy(listener);
				Constructor constructor = splashClz.getDeclaredConstructor(Context.class, ViewGroup.class,
						listenerClz, String.class, boolean.class);
				constructor.newInstance(context, container, listenerProxy, placementId, fullScreen);
			} catch(Exception e)
			{
				e.printStackTrace();
				notifyFailed("invoke-ad-req-excep");
				SdkHelper.trackEvent(context, "sdkclass_init_failed", "spl", e.toString());
			}
		}

		@Override
		public void failed()
		{
			if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"failed()",new Class[0],void.class).isSupported){
				return;
			}
			notifyFailed("get-cla-fail");
		}
	};

	public SkyDexSplash(Context context, ViewGroup container, SkyDexSplashListenr listener, String appSid,
			String placementId, boolean fullScreen)
	{
		addSurfaceView(container, context);
		this.listener = listener;
		handler = new Handler(Looper.getMainLooper());
		skipRunnable = new SkipRunnable(context);
		handler.postDelayed(skipRunnable, timeout);
		dexLoader = new DexLoader(context,
				new OnDexLoadedListenerImp(context, container, listener, appSid, placementId, fullScreen));
	}
	
	private void addSurfaceView(ViewGroup container, Context context)
	{
		if(PatchProxy.proxy(new Object[]{container,context},this,changeQuickRedirect,false,"do(ViewGroup,Context)",new Class[]{ViewGroup.class,Context.class},void.class).isSupported){
			return;
		}
		try {
			SurfaceView surfaceView = new SurfaceView(context);
			RelativeLayout.LayoutParams relative_layout_params = new RelativeLayout.LayoutParams(0, 0);
			container.addView(surfaceView,relative_layout_params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("rawtypes")
	private Object createListenerProxy(SkyDexSplashListenr adListener) throws ClassNotFoundException
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{adListener},this,changeQuickRedirect,false,"do(SkyDexSplashListenr)",new Class[]{SkyDexSplashListenr.class},Object.class);
		if(result.isSupported){
			return result.result;
		}
		Class cls = Class.forName(SdkHelper.decryptString(""), true, DexLoader.classLoader);
		return Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]
		{ cls }, new InvocationHandlerImp());
	}
	
	class InvocationHandlerImp implements InvocationHandler
	{
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) 
		{
			PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy,method,args},this,changeQuickRedirect,false,"invoke(Object,Method,Object[])",new Class[]{Object.class,Method.class,Object[].class},Object.class);
			if(result.isSupported){
				return result.result;
			}

			String method_name = method.getName();
			if(method_name.equals(SdkHelper.decryptString("")))
			{ 
				SkyDexSplash.this.listener.onAdPresent();
			}
			else if(method_name.equals(SdkHelper.decryptString("")))
			{ 
				notifyDismissed();
			}
			else if(method_name.equals(SdkHelper.decryptString("")))
			{ 
				SkyDexSplash.this.listener.onAdClick();
			}
			else if(method_name.equals(SdkHelper.decryptString("")))
			{
				String error = null;
				if(args.length > 0)
				{
					error = (String) args[0];
				}else{
					error = "remote callback adfail";
				}
				notifyFailed(error);
			}
			return null;
		}
			 
	};
	
	class SkipRunnable implements Runnable
	{
		public static ChangeQuickRedirect changeQuickRedirect;

        private Context appContext;

		public SkipRunnable(Context context) {
			appContext = context.getApplicationContext();
		}

		@Override
		public void run()
		{
        	if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"run()",new Class[0],void.class).isSupported){
        		return;
			}
			notifyFailed("get-claLoader-timeout");
			SdkHelper.trackEvent(appContext, "spl_timeout_skip");
		}

	};
	
	private void notifyDismissed()
	{
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"do()",new Class[0],void.class).isSupported){
			return;
		}
		try
		{
			if (!dismissed && listener != null)
			{
				dismissed = true;
				listener.onAdDismissed();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	
	private void notifyFailed(String err)
	{
		if(PatchProxy.proxy(new Object[]{err},this,changeQuickRedirect,false,"do(String)",new Class[]{String.class},void.class).isSupported){
			return;
		}
		try
		{
			if (!dismissed && listener != null)
			{
				dismissed = true;
				listener.onAdFailed(err);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
