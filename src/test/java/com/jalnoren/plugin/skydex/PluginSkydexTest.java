package com.jalnoren.plugin.skydex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.app.MainActivity;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.skydex.ad.BannerView;
import com.ralbetec.jalnoren.meet.SkyDexBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PluginSkydexTest {
    private static final String BANNER = "百度混淆banner";

    private final AdCalls callback = new AdCalls();
    private MainActivity host;
    private PluginSkydex plugin;
    private FrameLayout container;

    @Before
    public void startHost() {
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        plugin = host.getPluginSkydex();
        container = new FrameLayout(host);
    }

    /** Sets the app's manifest meta-data, as names and values. */
    private void manifest(String... namesAndValues) {
        Bundle metaData = new Bundle();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            metaData.putString(namesAndValues[i], namesAndValues[i + 1]);
        }
        shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    private static void waitSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static AdConfigItemBean config(String format, String appId, String unitId) {
        return new AdConfigItemBean(format, appId, unitId);
    }

    @Test
    public void checkNeedsAnAppIdAndAUnitId() {
        assertFalse(plugin.check());
        manifest("AD_A25", "app");
        assertFalse(plugin.check());
        manifest("AD_A36_3", "unit");
        assertFalse(plugin.check());
        manifest("AD_A25", "app", "AD_A36_3", "unit");
        assertTrue(plugin.check());
    }

    @Test
    public void openScreenTakesFormatsOneAndFiveAndNeedsAPreload() {
        assertTrue(plugin.checkOpenScreen(config("1", "", "")));
        assertTrue(plugin.checkOpenScreen(config("5", "", "")));
        assertFalse(plugin.checkOpenScreen(config("7", "", "")));
        assertFalse(plugin.checkOpenScreen(null));

        plugin.showOpenScreen(container, callback);
        assertEquals(Collections.singletonList("onError(A36_1, DataIsEmpty)"), callback.calls);
        assertFalse(plugin.isOpenScreenReady());
    }

    @Test
    public void nativeOpenScreenPreloadReportsTheSdkFailure() {
        plugin.preloadOpenScreen(config("5", "app", "unit"), callback);
        assertEquals(Collections.singletonList("onRequest(Baidu_Splash_Native)"), callback.calls);
        waitSeconds(3);
        assertEquals(Arrays.asList("onRequest(Baidu_Splash_Native)", "onError(Baidu_Splash_Native, ShowFail_)"),
                callback.calls);
        assertFalse(plugin.isOpenScreenReady());

        callback.calls.clear();
        plugin.preloadOpenScreen(config("5", "app", ""), callback);
        assertEquals(Collections.singletonList("onError(Baidu_Splash_Native, IdIsNull)"), callback.calls);

        callback.calls.clear();
        manifest("AD_A25", "app", "AD_A36_3", "unit");
        plugin.preloadOpenScreen(config("5", "", ""), callback);
        assertEquals(Collections.singletonList("onRequest(Baidu_Splash_Native)"), callback.calls);
    }

    @Test
    public void splashOpenScreenDrawsIntoTheContainerThenFails() {
        plugin.preloadOpenScreen(config("1", "app", "unit"), callback);
        assertTrue(callback.calls.isEmpty());
        assertTrue(plugin.isOpenScreenReady());

        plugin.showOpenScreen(container, callback);
        assertEquals(Collections.singletonList("onRequest(Baidu_Splash_Basis)"), callback.calls);
        assertEquals(1, container.getChildCount());
        assertTrue(((ViewGroup) container.getChildAt(0)).getChildAt(0) instanceof SurfaceView);

        waitSeconds(4);
        assertEquals(Arrays.asList("onRequest(Baidu_Splash_Basis)", "onError(Baidu_Splash_Basis, ShowFail_)"),
                callback.calls);
        assertFalse(plugin.isOpenScreenReady());

        callback.calls.clear();
        plugin.showOpenScreen(container, callback);
        waitSeconds(4);
        assertEquals(Arrays.asList("onRequest(Baidu_Splash_Basis)", "onError(Baidu_Splash_Basis, ShowFail_)"),
                callback.calls);
    }

    @Test
    public void bannerOfFormatSevenIsTheSdkBannerAndReportsItsFailure() {
        assertTrue(plugin.checkBanner(config("7", "", "")));
        assertTrue(plugin.checkBanner(config("5", "", "")));
        assertFalse(plugin.checkBanner(config("1", "", "")));
        assertNull(plugin.createBannerView(config("1", "app", "unit"), callback));

        View banner = plugin.createBannerView(config("7", "app", "unit"), callback);
        assertTrue(banner instanceof SkyDexBanner);
        assertEquals(Collections.singletonList("onRequest(" + BANNER + ")"), callback.calls);
        waitSeconds(1);
        assertEquals(Arrays.asList("onRequest(" + BANNER + ")", "onError(" + BANNER + ", no reason)"), callback.calls);
    }

    @Test
    public void bannerOfFormatFiveRequestsItsFeed() {
        View banner = plugin.createBannerView(config("5", "app", "unit"), callback);
        assertTrue(banner instanceof BannerView);
        waitSeconds(3);
        assertEquals(Arrays.asList("onRequest(" + BannerView.BANNER_NATIVE_NAME + ")",
                "onError(" + BannerView.BANNER_NATIVE_NAME + ", ShowFail_get-cla-fail)"), callback.calls);
    }

    @Test
    public void bannerIdsFallBackToTheManifestUnitOfTheirFormat() {
        assertNull(plugin.createBannerView(config("7", "", ""), callback));
        manifest("AD_A25", "app", "AD_A26", "banner");
        assertTrue(plugin.createBannerView(config("7", "", ""), callback) instanceof SkyDexBanner);
        assertNull(plugin.createBannerView(config("5", "", ""), callback));
        manifest("AD_A25", "app", "AD_A36_2", "splash");
        assertTrue(plugin.createBannerView(config("5", "app", ""), callback) instanceof BannerView);
    }

    @Test
    public void interstitialSendsTheKeyThenTheLoadFailure() {
        String name = PluginSkydex.INTERSTITIAL_NATIVE_NAME;
        plugin.preloadDomesticInterstitial(callback);
        assertEquals(Collections.singletonList("sendUmAdKey(" + name + ", )"), callback.calls);
        waitSeconds(3);
        assertEquals(1, callback.calls.size());

        manifest("AD_A25", "app");
        plugin.preloadDomesticInterstitial(callback);
        waitSeconds(3);
        assertEquals(Arrays.asList("sendUmAdKey(" + name + ", )", "sendUmAdKey(" + name + ", )",
                "loadFailure(" + name + ", ShowFail_get-cla-fail)"), callback.calls);
        assertFalse(plugin.isDomesticInterstitialReady());

        plugin.showDomesticInterstitial(container, callback);
        assertEquals("showFailure(" + name + ", DataIsEmpty)", callback.calls.get(3));
        assertEquals(0, container.getChildCount());
    }
}
