package com.ralbetec.jalnoren.meet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SkyFeedAdPlacement {

	public static ChangeQuickRedirect changeQuickRedirect;

	private Object adObject = null;
	private String apId = "";
	private String appSid = "";
	private int sessionId = 0;
	private int positionId = 1;

	public SkyFeedAdPlacement() {
		adObject = ReflectUtils.invoke(SdkHelper.decryptString(""), DexLoader.classLoader, new Class<?>[] {}, new Object[] {});
	}

	public void setAdView(View view) {
		if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,"setAdView(View)",new Class[]{View.class},void.class).isSupported){
			return;
		}
		if(adObject != null) {
			ReflectUtils.invoke(SdkHelper.decryptString(""), adObject, DexLoader.classLoader, SdkHelper.decryptString(""),
					new Class<?>[] {View.class}, new Object[] {view});
		}
	}

	public SkyFeedH5AdView getAdView(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,"getAdView(Context)",new Class[]{Context.class},SkyFeedH5AdView.class);
		if(result.isSupported){
			return (SkyFeedH5AdView) result.result;
		}
		if(adObject != null) {
			SkyFeedH5AdView adView = new SkyFeedH5AdView(context);
			View v = (View) ReflectUtils.invoke(SdkHelper.decryptString(""), adObject, DexLoader.classLoader, SdkHelper.decryptString(""), new Class<?>[] {}, new Object[] {});
			if(v != null) {
				adView.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			else {
				adView = null;
			}
			return adView;
		}
		return null;
	}

	public boolean isAdDataLoaded() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"isAdDataLoaded()",new Class[0],boolean.class);
		if(result.isSupported){
			return (boolean) result.result;
		}
		if(adObject != null) {
			return (boolean) ReflectUtils.invoke(SdkHelper.decryptString(""), adObject, DexLoader.classLoader, SdkHelper.decryptString(""), new Class<?>[] {}, new Object[] {});
		}
		return false;
	}

	public void setApId(String apId) {
		this.apId = apId;
	}

	public void setAppSid(String appSid) {
		this.appSid = appSid;
	}
	public String getAppSid(){
		return this.appSid;
	}

	public String getApId() {
		return apId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setPositionId(int positionId) {
		this.positionId = positionId;
	}
	public int getPosistionId(){
		return  this.positionId;
	}

}
