/*
 * Receives show, click and failure callbacks from SkyHybridAdManager, each tagged with an ad type
 * and a solution id.
 */
package com.ralbetec.jalnoren.meet;

public interface SkyHybridAdViewListener {
    void onAdClick(int adType, String solutionId);

    void onAdFailed(int adType, String solutionId, String reason);

    void onAdShow(int adType, String solutionId);
}
