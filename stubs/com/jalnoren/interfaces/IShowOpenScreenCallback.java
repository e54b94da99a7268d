// Stand-in for the ad framework's open-screen show callback.
package com.jalnoren.interfaces;

public interface IShowOpenScreenCallback {
    void onRequest(String adType);

    void onCreate(String adType);

    void onClick(String adType);

    void onDismissed(String adType);

    void onError(String adType, String reason);
}
