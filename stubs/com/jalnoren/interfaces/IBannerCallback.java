// Stand-in for the ad framework's banner callback.
package com.jalnoren.interfaces;

public interface IBannerCallback {
    void onRequest(String adType);

    void onExposure(String adType);

    void onClick(String adType);

    void onLeaveApp(String adType);

    void onDismiss(String adType);

    void onError(String adType, String reason);
}
