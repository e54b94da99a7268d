package com.ralbetec.jalnoren.meet;

public interface SkyDexSplashListenr
{
	/**
	 * Called when the ad will be shown on the screen.
	 */
	public void onAdPresent();

	/**
	 * Called when the ad is dismissed.
	 *
	 * @see #onAdFailed(String)
	 */
	public void onAdDismissed();

	/**
	 * Called when the ad was clicked.
	 */
	public void onAdClick();

	/**
	 * Called when the ad failed, with the error message.
	 */
	public void onAdFailed(String error);
	
	
}
