package com.ralbetec.jalnoren.meet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class SkyDexReward {

	public static ChangeQuickRedirect changeQuickRedirect;

    public interface SkyDexRewardAdListener{
		/**
		 * AD ShowSuccess
		 */
		void onAdShow();
		/**
		 * AD close callback
		 */
		void onAdClose(float playScale);
		
		/**
		 * VideoDownload Failed
		 */
		void onVideoDownloadFailed();
		
		/**
		 * VideoDownload Success
		 */
		void onVideoDownloadSuccess();
		
		/**
		 * Playback completed
		 */
		void playCompletion();
		
		/**
		 * Called when the ad fails, with the error message.
		 */
		void onAdFailed(String error);
		
		/**
		 * 广告点击时的回调
		 */
		void onAdClick();
	}

	private SkyDexRewardAdListener adListener = null;
	private DexLoader dexLoader;
	private Handler handler;
	private SkipRunnable skipRunnable;
	
	private static int timeout = 2000;
	
	Context context = null;
	String appSid = null;
	String placementId = null;

	private Object adObject;

	public SkyDexReward(Context context, String appSid, String placementId, SkyDexRewardAdListener listener) {
		adListener = listener;
		this.context = context;
		this.appSid = appSid;
		this.placementId = placementId;
		handler = new Handler(Looper.getMainLooper());
		skipRunnable = new SkipRunnable(context);
		if(DexLoader.classLoader == null){
			handler.postDelayed(skipRunnable, timeout);
			dexLoader = new DexLoader(context, new OnDexLoadedListenerImp());
		}else{
			initAd();
		}
	}
	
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
	    	SdkHelper.trackEvent(appContext,"spl_timeout_skip");
        }
	};

	class OnDexLoadedListenerImp implements OnDexLoadedListener
	{
		public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void success()
        {
        	if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"success()",new Class[0],void.class).isSupported){
        		return;
        	}
        	handler.removeCallbacks(skipRunnable);
        	initAd();
        }
        
        @Override
        public void failed()
        {
        	if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"failed()",new Class[0],void.class).isSupported){
        		return;
        	}
        	handler.removeCallbacks(skipRunnable);
        	notifyFailed("get-cla-fail");
        }
	};
	public void load(){
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"load()",new Class[0],void.class).isSupported){
			return;
		}
		if(adObject!=null){
			ReflectUtils.invoke(SdkHelper.decryptString(""), adObject, DexLoader.classLoader, "load", new Class[]{}, new Object[]{});
		}
	}
	public void show(){
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"show()",new Class[0],void.class).isSupported){
			return;
		}
		if(adObject!=null){
			ReflectUtils.invoke(SdkHelper.decryptString(""), adObject, DexLoader.classLoader, "show", new Class[]{}, new Object[]{});
		}
	}
	public void pause(){
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"pause()",new Class[0],void.class).isSupported){
			return;
		}
		if(adObject!=null){
			ReflectUtils.invoke(SdkHelper.decryptString(""),adObject, DexLoader.classLoader, "pause", new Class[]{}, new Object[]{});
		}
	}
	public void resume(){
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"resume()",new Class[0],void.class).isSupported){
			return;
		}
		if(adObject!=null){
			ReflectUtils.invoke(SdkHelper.decryptString(""),adObject, DexLoader.classLoader, "resume", new Class[]{}, new Object[]{});
		}
	}
	public boolean isReady(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"isReady()",new Class[0],boolean.class);
		if(result.isSupported){
			return (boolean) result.result;
		}
		if(adObject!=null){
			return (boolean) ReflectUtils.invoke(SdkHelper.decryptString(""),adObject, DexLoader.classLoader, "isReady", new Class[]{}, new Object[]{});
		}
		return false;
	}
	
	public static final String AdShow="";
	public static final String AdClose="";
	public static final String VideoLoadFailed="";
	public static final String VideoLoadSuccess="";
	public static final String PlayCompletion="";
	public static final String AdFailed="";
	public static final String RewardVideoAdListener="";
	public static final String RewardVideoAd="";
	public static final String AdClick="";
	public static final String REMOTE_ACTIVITY="";
	
	@SuppressWarnings({ "rawtypes", "unchecked", "unused" })
	private void initAd(){
		if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"do()",new Class[0],void.class).isSupported){
			return;
		}
		try {
			Class<?> rewardVideoAd = Class.forName(SdkHelper.decryptString(""), true, DexLoader.classLoader);
			ReflectUtils.invoke(SdkHelper.decryptString(""), DexLoader.classLoader, "setAppSid", new Class[]{String.class}, new Object[]{appSid});
			Class rewardVideoAdListener = Class.forName(SdkHelper.decryptString(""), true, DexLoader.classLoader);
			Object listenerProxy = createListenerProxy();
			Constructor constructor = rewardVideoAd.getDeclaredConstructor(Context.class, String.class, rewardVideoAdListener);
			adObject = constructor.newInstance(context, placementId,listenerProxy);
			ReflectUtils.invoke(SdkHelper.decryptString(""), DexLoader.classLoader, "setActivityName",  new Class[]{String.class}, new Object[]{JalnoRenMeetActivity.class.getName()});
		} catch (Exception e) {
			e.printStackTrace();
			notifyFailed("invoke-ad-req-excep");
		}
    }

	
    private Object createListenerProxy(){
    	PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"if()",new Class[0],Object.class);
    	if(result.isSupported){
			return result.result;
		}
    	try {
    		if(adListener != null) {
    			Class rewardVideoAdListener = Class.forName(SdkHelper.decryptString(""), true, DexLoader.classLoader);
    			return Proxy.newProxyInstance(rewardVideoAdListener.getClassLoader(),new Class<?>[]{rewardVideoAdListener},new InvocationHandlerImp());
    		}
    		return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    }
    
	
	private void notifyFailed(String error){
		if(PatchProxy.proxy(new Object[]{error},this,changeQuickRedirect,false,"do(String)",new Class[]{String.class},void.class).isSupported){
			return;
		}
		if(adListener != null){
			adListener.onAdFailed(error);
		}
	}
	
	
	class InvocationHandlerImp implements InvocationHandler  // 这个对象接收广告回调，并发出给外层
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
			if(TextUtils.isEmpty(method_name))
			{
				return null;
			}
			if(method_name.equals(SdkHelper.decryptString("")))
			{ 
				Object error = null; // 如果有error 就返回错误信息，没有就给个通用错误
				if(args != null && args.length > 0)
				{
					error = args[0];
				}else{
					error = "remote callback adfail";
				}
				notifyFailed(error.toString());
			}else if(method_name.equals(SdkHelper.decryptString(""))){
				//广告展示
				if(adListener != null)
				{
					adListener.onAdShow();
				}
			}
			else if(method_name.equals(SdkHelper.decryptString("")))
			{
				// 广告点击
				if(adListener != null){
					adListener.onAdClick();
				}
			}
			else if(method_name.equals(SdkHelper.decryptString("")))
			{
				//广告消失
				float playScale = 0.0f;
				if(args != null && args.length > 0)
				{
					playScale = (float) args[0];
				}
				
				if(adListener != null)
				{
					adListener.onAdClose(playScale);
				}
			}
			else if(method_name.equals(SdkHelper.decryptString("")))
			{
				//广告视频下载成功
				if(adListener != null)
				{
					adListener.onVideoDownloadSuccess();
				}
			}
			else if(method_name.equals(SdkHelper.decryptString("")))
			{
				//广告视频下载失败
				if(adListener != null)
				{
					adListener.onVideoDownloadFailed();
				}
			}
			else if(method_name.equals(SdkHelper.decryptString("")))
			{
				// 播放完成
				if(adListener != null){
					adListener.playCompletion();
				}
			}
				
			return null;
		}
			 
	};

}
