// Stand-in for the ad framework's interstitial callback.
package com.jalnoren.interfaces;

public interface IInterstitialCallback {
    void sendUmAdKey(String adType, String key);

    void loadFailure(String adType, String reason);

    void showFailure(String adType, String reason);

    void onShow(String adType);

    void onClick(String adType);

    void onClose(String adType);
}
