package com.jalnoren.plugin.skydex;

import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;

import java.util.ArrayList;
import java.util.List;

/** Records each call that the ad framework's callbacks receive, in order, as "name(args)". */
class AdCalls implements IBannerCallback, IInterstitialCallback, IPreloadOpenScreenCallback, IShowOpenScreenCallback {
    final List<String> calls = new ArrayList<String>();

    private void add(String name, String... args) {
        calls.add(name + "(" + String.join(", ", args) + ")");
    }

    @Override public void onRequest(String adType) { add("onRequest", adType); }
    @Override public void onExposure(String adType) { add("onExposure", adType); }
    @Override public void onClick(String adType) { add("onClick", adType); }
    @Override public void onLeaveApp(String adType) { add("onLeaveApp", adType); }
    @Override public void onDismiss(String adType) { add("onDismiss", adType); }
    @Override public void onError(String adType, String reason) { add("onError", adType, reason); }
    @Override public void sendUmAdKey(String adType, String key) { add("sendUmAdKey", adType, key); }
    @Override public void loadFailure(String adType, String reason) { add("loadFailure", adType, reason); }
    @Override public void showFailure(String adType, String reason) { add("showFailure", adType, reason); }
    @Override public void onShow(String adType) { add("onShow", adType); }
    @Override public void onClose(String adType) { add("onClose", adType); }
    @Override public void onCreate(String adType) { add("onCreate", adType); }
    @Override public void onDismissed(String adType) { add("onDismissed", adType); }
}
