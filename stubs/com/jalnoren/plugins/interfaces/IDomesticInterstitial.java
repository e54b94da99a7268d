// Stand-in for the ad framework's interstitial plug-in type.
package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.interfaces.IInterstitialCallback;

public interface IDomesticInterstitial {
    void preloadDomesticInterstitial(IInterstitialCallback callback);

    boolean isDomesticInterstitialReady();

    void showDomesticInterstitial(ViewGroup adContainer, IInterstitialCallback callback);
}
