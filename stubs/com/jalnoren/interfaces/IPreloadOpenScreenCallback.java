// Stand-in for the ad framework's open-screen preload callback.
package com.jalnoren.interfaces;

public interface IPreloadOpenScreenCallback {
    void onRequest(String adType);

    void onError(String adType, String reason);
}
