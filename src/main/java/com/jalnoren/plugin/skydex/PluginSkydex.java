/*
 * Adapts the SkyDex ad SDK to the host's banner, domestic interstitial and open-screen plugin
 * interfaces. Ad ids come from the server config item when it carries both an app id and a unit
 * id; otherwise both fall back to values read by key through ManifestUtil. The open screen needs
 * preloadOpenScreen first, which stores the config that showOpenScreen and isOpenScreenReady later
 * branch on. Format "5" uses a native feed ad loaded during preload, while other formats build a
 * splash ad at show time. The interstitial likewise loads a native feed ad into a field during
 * preload, which the ready check tests and show hands to InterstitialHelper.
 */
package com.jalnoren.plugin.skydex;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.skydex.ad.BannerView;
import com.jalnoren.plugin.skydex.ad.InterstitialHelper;
import com.jalnoren.plugin.skydex.ad.NativeOpenScreenView;
import com.jalnoren.plugin.skydex.ad.SplashOpenScreenHelper;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IDomesticInterstitial;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.meet.SkyDexBanner;
import com.ralbetec.jalnoren.meet.SkyDexBannerListener;
import com.ralbetec.jalnoren.meet.SkyDexFeed;
import com.ralbetec.jalnoren.meet.SkyDexFeedNetworkResponse;
import com.ralbetec.jalnoren.meet.SkyDexFeedRequestParameters;
import com.ralbetec.jalnoren.meet.SkyDexSplash;
import com.ralbetec.jalnoren.meet.SkyDexSplashListenr;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Holds at most one loaded native open-screen response and one interstitial response; each
 * successful load replaces the earlier one.
 */
public class PluginSkydex extends BasePlugin implements IBanner, IDomesticInterstitial, IOpenScreen {

    /**
     * Ad-type name passed to every IBannerCallback call made by createSkyDexBanner.
     */
    private final static String bannerTypeName = "百度混淆banner";

    /**
     * Ad-type name used for every interstitial callback call.
     */
    public static String INTERSTITIAL_NATIVE_NAME = "Baidu_Interstitial_Native";
    /**
     * Ad-type name used by the splash path of showOpenScreen.
     */
    public static String BAIDU_OPPEN_SCREEN_TYPE = "Baidu_Splash_Basis";
    /**
     * Ad-type name used by the native open-screen load.
     */
    public static String NATIVE_OPENSCREEN_NAME = "Baidu_Splash_Native";

    /**
     * Manifest key for the fallback open-screen unit id; showOpenScreen also reports it as the
     * name in its DataIsEmpty error.
     */
    private String openScreenUnitDefault = "A36_1";
    /**
     * Set only by preloadOpenScreen. While null, showOpenScreen fails at once and
     * isOpenScreenReady returns false.
     */
    private AdConfigItemBean openScreenConfig = null;
    private SplashOpenScreenHelper openScreenAd = null;
    /**
     * Starts true, so a format "1" config reports ready before any show. Splash failure, timeout,
     * or a show without config clear it, and nothing in this class sets it back to true.
     */
    private boolean openScreenReady = true;
    /**
     * Reset to false at the start of each splash show, so that show's outcome is reported just
     * once.
     */
    private boolean openScreenHandled = false;
    /**
     * First response from the latest successful native open-screen load; nothing here clears it
     * after it is shown.
     */
    private SkyDexFeedNetworkResponse nativeOpenScreenAd = null;

    private SkyDexFeedNetworkResponse interstitialNativeAd = null;

    @Override
    public boolean check() {
        // Usable when the manifest has an app id and at least one of the four unit ids. For
        // example, an app id plus only the native unit id gives true. An exception thrown while
        // reading counts as unusable.
        try {
            if (!TextUtils.isEmpty(getAppId())) {
                if (!TextUtils.isEmpty(getBannerUnitId())
                        || !TextUtils.isEmpty(getSplashUnitId())
                        || !TextUtils.isEmpty(getOpenScreenUnitId())
                        || !TextUtils.isEmpty(getNativeUnitId())) {
                    return true;
                }
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    private String getAppId() {
        return ManifestUtil.getValueWithSubString("A25");
    }

    private String getBannerUnitId() {
        return ManifestUtil.getValueWithSubString("A26");
    }

    private String getSplashUnitId() {
        return ManifestUtil.getValueWithSubString("A36_2");
    }

    private String getOpenScreenUnitId() {
        return ManifestUtil.getValueWithSubString(openScreenUnitDefault);
    }

    private String getNativeUnitId() {
        return ManifestUtil.getValueWithSubString("A36_3");
    }

    @Override
    public void preloadOpenScreen(AdConfigItemBean config, IPreloadOpenScreenCallback callback) {
        openScreenConfig = config;
        loadNativeOpenScreen(config, callback);
    }

    private void loadNativeOpenScreen(AdConfigItemBean config, IPreloadOpenScreenCallback callback) {
        // Only format "5" preloads anything. For other formats this returns without any callback,
        // and the splash is built later in showOpenScreen.
        if (config == null || !TextUtils.equals(config.getAdFormat(), "5")) {
            return;
        }
        String adAppId = config.getAdAppId();
        String adUnitId = config.getAdUnitId();
        // Both ids fall back together: if the config has an app id but an empty unit id, both are
        // taken from the manifest.
        if (TextUtils.isEmpty(adAppId) || TextUtils.isEmpty(adUnitId)) {
            adAppId = getAppId();
            adUnitId = getNativeUnitId();
        }
        if (TextUtils.isEmpty(adAppId) || TextUtils.isEmpty(adUnitId)) {
            if (callback != null) {
                callback.onError(NATIVE_OPENSCREEN_NAME, "IdIsNull");
            }
            return;
        }
        if (callback != null) {
            callback.onRequest(NATIVE_OPENSCREEN_NAME);
        }
        // A successful load only stores the first response, with no callback; callers learn of it
        // by polling isOpenScreenReady.
        SkyDexFeed skyDexFeed = new SkyDexFeed(App.get().mainActivity, adAppId, adUnitId, new SkyDexFeed.SkyDexFeedNetworkListener() {
            @Override
            public void onNativeLoad(List<SkyDexFeedNetworkResponse> list) {
                if (list == null || list.isEmpty()) {
                    if (callback != null) {
                        callback.onError(NATIVE_OPENSCREEN_NAME, "NoAd");
                    }
                } else {
                    nativeOpenScreenAd = list.get(0);
                }
            }

            @Override
            public void onNativeFail(String s) {
                if (callback != null) {
                    callback.onError(NATIVE_OPENSCREEN_NAME, "ShowFail_");
                }
            }
        });
        SkyDexFeedRequestParameters request = new SkyDexFeedRequestParameters.Builder().downloadAppConfirmPolicy(1).build();
        skyDexFeed.makeRequest(request);
    }

    @Override
    public void showOpenScreen(ViewGroup adContainer, IShowOpenScreenCallback callback) {
        // Without a stored config, the splash is marked not ready and an error is reported.
        if (openScreenConfig == null) {
            openScreenReady = false;
            if (callback != null) {
                callback.onError(openScreenUnitDefault, "DataIsEmpty");
            }
            return;
        }
        // Format "5" always takes the native branch here, whatever the outcome of its preload.
        if (TextUtils.equals(openScreenConfig.getAdFormat(), "5")) {
            showNativeOpenScreen(adContainer, callback);
            return;
        }
        String adAppId = openScreenConfig.getAdAppId();
        String adUnitId = openScreenConfig.getAdUnitId();
        // The same two-id fallback as the native load, but with the unit id read under
        // openScreenUnitDefault.
        if (TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(adAppId)) {
            adAppId = getAppId();
            adUnitId = getOpenScreenUnitId();
        }
        if (TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(adAppId)) {
            return;
        }
        if (callback != null) {
            callback.onRequest(BAIDU_OPPEN_SCREEN_TYPE);
        }
        // The helper wraps the caller's container. Its root view hosts the splash, and onPresent
        // is forwarded to it once the ad shows.
        openScreenAd = new SplashOpenScreenHelper(App.get(), adContainer, callback);
        // This reset must come before creating the splash and posting the timer. Otherwise a true
        // left over from an earlier show would suppress every outcome of this one.
        openScreenHandled = false;
        new SkyDexSplash(App.get().mainActivity,
                openScreenAd.getAdRootView(),
                new SkyDexSplashListenr() {
                    @Override
                    public void onAdPresent() {
                        LogUtil.e(BAIDU_OPPEN_SCREEN_TYPE, "onAdPresent");
                        // This flag is shared with onAdFailed and the 3-second timeout below. Only
                        // the first of present, fail or timeout of each show reaches the callback, so
                        // a present that arrives after the timeout is not reported.
                        if (!openScreenHandled) {
                            openScreenHandled = true;
                            openScreenAd.onPresent();
                            if (callback != null) {
                                callback.onCreate(BAIDU_OPPEN_SCREEN_TYPE);
                            }
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        // Dismissal and click are not gated by the handled flag, so they are
                        // forwarded even after a timeout.
                        LogUtil.e(BAIDU_OPPEN_SCREEN_TYPE, "onAdDismissed");
                        if (callback != null) {
                            callback.onDismissed(BAIDU_OPPEN_SCREEN_TYPE);
                        }
                        openScreenAd = null;
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        LogUtil.e(BAIDU_OPPEN_SCREEN_TYPE, "onAdFailed:");
                        if (!openScreenHandled) {
                            openScreenHandled = true;
                            openScreenReady = false;
                            if (callback != null) {
                                callback.onError(BAIDU_OPPEN_SCREEN_TYPE, "ShowFail_");
                            }
                        }
                    }

                    @Override
                    public void onAdClick() {
                        LogUtil.e(BAIDU_OPPEN_SCREEN_TYPE, "onAdClick");
                        if (callback != null) {
                            callback.onClick(BAIDU_OPPEN_SCREEN_TYPE);
                        }
                    }
                }, adAppId, adUnitId, true);
        // Give up on the splash ad if it has neither shown nor failed within 3 seconds
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                if (!openScreenHandled) {
                    openScreenHandled = true;
                    openScreenReady = false;
                    if (callback != null) {
                        callback.onError(BAIDU_OPPEN_SCREEN_TYPE, "time out");
                    }
                }
            }
        }, 3000);
    }

    private void showNativeOpenScreen(ViewGroup adContainer, IShowOpenScreenCallback callback) {
        // The view is built from the stored native response and added straight into the caller's
        // container, with the show callback handed to it.
        NativeOpenScreenView nativeOpenScreenView = new NativeOpenScreenView(App.get(), callback, nativeOpenScreenAd);
        adContainer.addView(nativeOpenScreenView);
    }

    @Override
    public boolean isOpenScreenReady() {
        if (openScreenConfig == null) {
            return false;
        }
        // Readiness is defined only for formats "1" and "5". For example, "5" with a stored
        // response gives true, and "1" after a splash timeout gives false. Any other format gives
        // false.
        if (TextUtils.equals(openScreenConfig.getAdFormat(), "1")) {
            return openScreenReady;
        }
        if (TextUtils.equals(openScreenConfig.getAdFormat(), "5")) {
            return nativeOpenScreenAd != null;
        }

        return false;
    }

    @Override
    public boolean checkOpenScreen(AdConfigItemBean config) {
        if (config == null) {
            return false;
        }
        // Open screen accepts formats "1" (splash) and "5" (native feed).
        return TextUtils.equals("1", config.getAdFormat()) || TextUtils.equals("5", config.getAdFormat());
    }

    @Override
    public boolean checkBanner(AdConfigItemBean config) {
        if (config == null) {
            return false;
        }
        // Banner accepts format "7", served by SkyDexBanner, and "5", served by BannerView.
        return TextUtils.equals("7", config.getAdFormat()) || TextUtils.equals("5", config.getAdFormat());
    }

    @Override
    public View createBannerView(AdConfigItemBean config, IBannerCallback callback) {
        if (!checkBanner(config)) {
            return null;
        }
        String adAppId = config.getAdAppId();
        String adUnitId = config.getAdUnitId();
        // Example: format "7" with an empty config unit id uses getAppId and getBannerUnitId,
        // while format "5" uses getAppId and getSplashUnitId.
        if (TextUtils.isEmpty(adAppId) || TextUtils.isEmpty(adUnitId)) {
            adAppId = getAppId();
            if (TextUtils.equals("7", config.getAdFormat())) {
                adUnitId = getBannerUnitId();
            } else {
                adUnitId = getSplashUnitId();
            }
        }
        LogUtil.t("baidskydex createBannerView :" + adAppId + " " + adUnitId);
        if (TextUtils.isEmpty(adAppId) || TextUtils.isEmpty(adUnitId)) {
            return null;
        }
        // Only "7" and "5" pass checkBanner above, so the else branch is always format "5".
        if (TextUtils.equals("7", config.getAdFormat())) {
            return createSkyDexBanner(adAppId, adUnitId, callback);
        } else {
            return new BannerView(App.get(), adAppId, adUnitId, callback);
        }
    }

    private View createSkyDexBanner(String adAppId, String adUnitId, IBannerCallback callback) {
        // The callback must be non-null here, because createBannerView passes it through without a
        // check.
        callback.onRequest(bannerTypeName);
        SkyDexBanner skyDexBanner = new SkyDexBanner(App.get().getCurAct(), adAppId, adUnitId);
        skyDexBanner.setListener(new SkyDexBannerListener() {
            @Override
            public void onAdReady() {
                LogUtil.e("banner onAdReady === ");
            }

            @Override
            public void onAdShow() {
                // Exposure is reported when the banner shows, not when onAdReady fires.
                callback.onExposure(bannerTypeName);
            }

            @Override
            public void onAdClick() {
                // A click is reported both as a click and as leaving the app.
                callback.onClick(bannerTypeName);
                callback.onLeaveApp(bannerTypeName);
            }

            @Override
            public void onAdFailed(String reason) {
                // The SDK's failure reason is dropped and a fixed text is reported instead.
                callback.onError(bannerTypeName, "no reason");
            }

            @Override
            public void onAdClose() {
                callback.onDismiss(bannerTypeName);
            }
        });
        return skyDexBanner;
    }

    @Override
    public void preloadDomesticInterstitial(@NotNull IInterstitialCallback callback) {
        // This is sent before the id check, so it reaches the callback even when the preload stops
        // early.
        callback.sendUmAdKey(INTERSTITIAL_NATIVE_NAME, "");
        String adAppId = getAppId();
        String adUnitId = getInterstitialUnitId();
        if (TextUtils.isEmpty(adAppId) || TextUtils.isEmpty(adUnitId)) {
            return;
        }
        SkyDexFeed skyDexFeed = new SkyDexFeed(App.get().mainActivity, adAppId, adUnitId, new SkyDexFeed.SkyDexFeedNetworkListener() {
            @Override
            public void onNativeLoad(List<SkyDexFeedNetworkResponse> list) {
                // An empty or null list is reported as NoAd. A success only stores the first
                // response, which isDomesticInterstitialReady then reports.
                if (list == null || list.isEmpty()) {
                    callback.loadFailure(INTERSTITIAL_NATIVE_NAME, "NoAd");
                } else {
                    interstitialNativeAd = list.get(0);
                }
            }

            @Override
            public void onNativeFail(String s) {
                // The SDK's reason text is appended after the ShowFail_ prefix.
                callback.loadFailure(INTERSTITIAL_NATIVE_NAME, "ShowFail_" + s);
            }
        });
        SkyDexFeedRequestParameters request = new SkyDexFeedRequestParameters.Builder().downloadAppConfirmPolicy(1).build();
        skyDexFeed.makeRequest(request);
    }

    /**
     * 判断是否有广告资源
     */
    @Override
    public boolean isDomesticInterstitialReady() {
        // True from the first successful load onward, because nothing in this class clears the
        // stored response.
        return interstitialNativeAd != null;
    }


    @Override
    public void showDomesticInterstitial(@NotNull ViewGroup adContainer, @NotNull IInterstitialCallback callback) {
        // Passes the stored response as is, which is null until a preload has succeeded, so
        // callers check readiness first.
        InterstitialHelper.INSTANCE.show(interstitialNativeAd, adContainer, callback);
    }

    private String getInterstitialUnitId() {
        // The value is non-empty, so the empty check in preloadDomesticInterstitial depends only
        // on the manifest app id.
        return "BAIDU_INTERSTITIAL_AD_UNIT_ID";
    }

}
