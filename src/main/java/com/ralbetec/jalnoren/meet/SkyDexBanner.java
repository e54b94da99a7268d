package com.ralbetec.jalnoren.meet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class SkyDexBanner extends RelativeLayout {

	private DexLoader loader;
	private View bannerView;
	private SkyDexBannerListener listener = null;
	private boolean  failureReported = false;

	public SkyDexBanner(final Context context, String appSid, String placementId) {
		super(context);
		loader = new DexLoader(context, new OnDexLoadedListenerImp(context, appSid, placementId));
	}

	/**
	 * 避免重复通知失败事件, 先检查下
	 *
	 * @param reason
	 */
	private void notifyFailed(String reason) {
		if (!failureReported && listener != null) {
			listener.onAdFailed(reason);
		}
		failureReported = true;
	}

	public void setListener(SkyDexBannerListener listener) {
		this.listener = listener;
	}

	void invokeSetListener(String clazz, Object target, Object skyDexBannerListener) throws ClassNotFoundException,
			IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Class<?> cls = Class.forName(SdkHelper.resolve(clazz), true, loader.classLoader);
		Method m = cls.getMethod("setListener",
				Class.forName(SdkHelper.resolve("xjfW38p68ta0QNmtrhgyuSmynzsU+1qOqKklYPmEk5s="), true, loader.classLoader));
		m.invoke(target, skyDexBannerListener);
	}

	private void setListenerByReflect(SkyDexBannerListener listener) {
		try {
			final String callbackClazz = "xjfW38p68ta0QNmtrhgyuSmynzsU+1qOqKklYPmEk5s=";
			Class<?> clazz = Class.forName(SdkHelper.resolve(callbackClazz), true, loader.classLoader);
			Object proxy = Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz},
					new InvocationHandlerImp());
			invokeSetListener(":xjfW38p68ta0QNmtrhgyuQXckOVynAK2Eb1KnUCGCig=", bannerView, proxy);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	class OnDexLoadedListenerImp implements OnDexLoadedListener {
		Context context = null;
		String appSid = null;
		String placementId = null;

		OnDexLoadedListenerImp(Context context, String appSid, String placementId) {
			this.context = context;
			this.appSid = appSid;
			this.placementId = placementId;
		}

		@Override
		public void success() {
			try {
				loader.setupDex(context, ":xjfW38p68ta0QNmtrhgyuQXckOVynAK2Eb1KnUCGCig=", appSid);
				Class<?> bannerCls =
						Class.forName(SdkHelper.resolve(":xjfW38p68ta0QNmtrhgyuQXckOVynAK2Eb1KnUCGCig="), true,
								loader.classLoader);
				Constructor<?> constructor = bannerCls.getDeclaredConstructor(Context.class, String.class);
				constructor.setAccessible(true);
				bannerView = (View) constructor.newInstance(context, placementId);
				addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				setListenerByReflect(listener);
			} catch (Exception e) {
				e.printStackTrace();
				notifyFailed("ad-req-excep");
				DexLoader.reportError(context, "ba", e);
			}
		}

		@Override
		public void failed() {
			notifyFailed("get-cla-fail");
		}
	}

	class InvocationHandlerImp implements InvocationHandler {

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			// No listener set yet: nothing to forward
			if (listener == null) {
				return null;
			}
			String methodName = method.getName();
			if (methodName.equals(SdkHelper.resolve("/t7A9NbyipwjZp9V2hZGaA=="))) {
					listener.onAdReady();
			} else if (methodName.equals(SdkHelper.resolve("SXH7I9V9c2gypxN+lakQ2A=="))) {
				listener.onAdShow();
			} else if (methodName.equals(SdkHelper.resolve("egW0P7M5c58VGzC+m6YqWw=="))) {
				listener.onAdClick();
			} else if (methodName.equals(SdkHelper.resolve("fu8mmK4wm/RaJ0WmewGDcw=="))) {
				String msg = "remote callback adfail";
				if (args.length > 0) {
					msg = (String) args[0];
				}
					listener.onAdFailed(msg);
			} else if (methodName.equals(SdkHelper.resolve("Movq4DkROj5CY4LpgPYm1Q=="))) {
				listener.onAdClose();
			}
			return null;
		}
	}
}
