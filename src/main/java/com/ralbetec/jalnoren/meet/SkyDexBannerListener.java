package com.ralbetec.jalnoren.meet;

public interface SkyDexBannerListener{
		abstract void onAdReady();
		abstract void onAdShow();
		abstract void onAdClose();
		abstract void onAdClick();
		abstract void onAdFailed(String msg);
}
