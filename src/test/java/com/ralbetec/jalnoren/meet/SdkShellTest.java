package com.ralbetec.jalnoren.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The ad SDK shell as an app would use it, with no SDK jar to load. */
@RunWith(RobolectricTestRunner.class)
public class SdkShellTest {
    private final List<String> heard = new ArrayList<String>();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private static void waitSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void requestFeed() {
        SkyDexFeed feed = new SkyDexFeed(context, "app", "slot", new SkyDexFeed.SkyDexFeedNetworkListener() {
            @Override public void onNativeFail(String reason) { heard.add(reason); }
            @Override public void onNativeLoad(List<SkyDexFeedNetworkResponse> list) { heard.add("load"); }
        });
        feed.makeRequest(new SkyDexFeedRequestParameters.Builder().downloadAppConfirmPolicy(1).build());
    }

    private SkyHybridAdManager hybridManager() {
        SkyHybridAdManager manager = new SkyHybridAdManager(context, "sid");
        manager.setSkyHybridAdViewListener(new SkyHybridAdViewListener() {
            @Override public void onAdClick(int adType, String solutionId) { heard.add("click"); }
            @Override public void onAdFailed(int adType, String solutionId, String reason) {
                heard.add("failed " + adType + " [" + solutionId + "] [" + reason + "]");
            }
            @Override public void onAdShow(int adType, String solutionId) { heard.add("show"); }
        });
        return manager;
    }

    @Test
    public void feedReportsTheLoadFailureOnceAfterTheRequestReturns() {
        requestFeed();
        assertTrue(heard.isEmpty());
        waitSeconds(3);
        assertEquals(Collections.singletonList("get-cla-fail"), heard);
    }

    @Test
    public void aLoaderWithoutTheSdkClassesEndsFeedAndHybridRequestsInFailure() {
        DexLoader.classLoader = getClass().getClassLoader();
        try {
            requestFeed();
            hybridManager();
            waitSeconds(3);
            assertEquals(Arrays.asList("invoke-ad-req-excep", "failed 0 [] [bridge==null]"), heard);
        } finally {
            DexLoader.classLoader = null;
        }
    }

    @Test
    public void splashReportsTheLoadFailureOnce() {
        FrameLayout container = new FrameLayout(context);
        new SkyDexSplash(context, container, new SkyDexSplashListenr() {
            @Override public void onAdPresent() { heard.add("present"); }
            @Override public void onAdDismissed() { heard.add("dismissed"); }
            @Override public void onAdClick() { heard.add("click"); }
            @Override public void onAdFailed(String error) { heard.add(error); }
        }, "app", "unit", true);
        assertTrue(container.getChildAt(0) instanceof SurfaceView);
        waitSeconds(3);
        assertEquals(Collections.singletonList("get-cla-fail"), heard);
    }

    @Test
    public void rewardReportsTheLoadFailureOnce() {
        SkyDexReward reward = new SkyDexReward(context, "app", "unit", new SkyDexReward.SkyDexRewardAdListener() {
            @Override public void onAdShow() { heard.add("show"); }
            @Override public void onAdClose(float playScale) { heard.add("close"); }
            @Override public void onVideoDownloadFailed() { heard.add("downloadFailed"); }
            @Override public void onVideoDownloadSuccess() { heard.add("downloadSuccess"); }
            @Override public void playCompletion() { heard.add("completion"); }
            @Override public void onAdFailed(String error) { heard.add(error); }
            @Override public void onAdClick() { heard.add("click"); }
        });
        waitSeconds(3);
        assertEquals(Collections.singletonList("get-cla-fail"), heard);
        reward.load();
        reward.show();
        assertFalse(reward.isReady());
    }

    @Test
    public void hybridManagerReportsTheFailureToItsListenerOnce() {
        SkyHybridAdManager manager = hybridManager();
        waitSeconds(3);
        assertEquals(Collections.singletonList("failed 0 [] []"), heard);
        assertFalse(manager.shouldOverrideUrlLoading(null, "https://example.invalid/"));
    }

    @Test
    public void h5ViewFromTheManagerHearsTheLoadFailure() {
        SkyFeedAdPlacement placement = new SkyFeedAdPlacement();
        SkyFeedH5AdView view = SkyFeedH5AdViewManager.getInstance().getBaiduNativeH5AdView(context, placement, 1);
        assertNotNull(view);
        view.setEventListener(new SkyFeedH5AdView.BaiduNativeH5EventListner() {
            @Override public void onAdClick() { heard.add("click"); }
            @Override public void onAdDataLoaded() { heard.add("loaded"); }
            @Override public void onAdFail(String reason) { heard.add(reason); }
            @Override public void onAdShow() { heard.add("show"); }
        });
        view.makeRequest(new SkyDexFeedRequestParameters.Builder().build());
        waitSeconds(1);
        view.callBackAdFailed("again");
        assertEquals(Collections.singletonList("get-cla-fail"), heard);
        assertNull(view.getRemoteAdView());
    }

    @Test
    public void nativeViewAndPlacementRunWithoutTheSdk() {
        SkyNativeView view = new SkyNativeView(context);
        view.setNativeItem(new SkyDexFeedNetworkResponse(new Object()));
        view.setNativeViewClickListener(new SkyNativeView.INativeViewClickListener() {
            @Override public void onNativeViewClick(SkyNativeView clicked) { heard.add("click"); }
        });
        view.render();
        view.onScrollStateChanged(1);
        view.onScroll();
        view.pause();
        view.resume();
        waitSeconds(1);
        assertEquals(0, view.getChildCount());

        SkyFeedAdPlacement placement = new SkyFeedAdPlacement();
        placement.setAdView(view);
        assertNull(placement.getAdView(context));
        assertFalse(placement.isAdDataLoaded());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void meetActivityRunsItsLifecycleWithNoDelegate() {
        ActivityController<JalnoRenMeetActivity> controller = Robolectric.buildActivity(JalnoRenMeetActivity.class).setup();
        waitSeconds(1);
        JalnoRenMeetActivity activity = controller.get();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, down));
        assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        controller.configurationChange(new Configuration());
        controller.windowFocusChanged(true);
        controller.pause().stop().restart().resume().pause().stop().destroy();
    }

    @Test
    public void fileProviderIsCreatedFromTheManifestAndWarnsWhenOpen() {
        ContentProviderClient client = context.getContentResolver()
                .acquireContentProviderClient("com.ralbetec.jalnoren.fileprovider");
        assertTrue(client.getLocalContentProvider() instanceof FileProvider);
        assertTrue(ShadowLog.getLogsForTag("FileProvider").isEmpty());

        FileProvider provider = new FileProvider();
        ProviderInfo info = new ProviderInfo();
        info.authority = "open.fileprovider";
        info.exported = true;
        info.grantUriPermissions = false;
        provider.attachInfo(context, info);
        assertEquals(2, ShadowLog.getLogsForTag("FileProvider").size());
        assertEquals(info, FileProvider.getProviderInfo());

        Uri uri = Uri.parse("content://open.fileprovider/file.txt");
        assertNull(provider.query(uri, null, null, null, null));
        assertNull(provider.getType(uri));
        assertNull(provider.insert(uri, null));
        assertEquals(0, provider.delete(uri, null, null));
        assertEquals(0, provider.update(uri, null, null, null));
        assertNull(provider.openFile(uri, "r"));
    }

    @Test
    public void httpsSettingPicksTheProtocol() {
        AdSetting.setSupportHttps(true);
        assertEquals("2", AdSetting.getSupportHttps());
        assertTrue(AdSetting.getNetType());
        AdSetting.setSupportHttps(false);
        assertEquals("1", AdSetting.getSupportHttps());
        assertFalse(AdSetting.getNetType());
    }
}
