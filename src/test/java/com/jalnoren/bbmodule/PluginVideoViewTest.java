package com.jalnoren.bbmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.jalnoren.app.MainActivity;
import com.jalnoren.bbframework.BBFrameworkConst;
import com.jalnoren.bbmodule.plugin.videoview.PluginVideoView;
import com.jalnoren.bbmodule.plugin.videoview.activity.VideoActivity;
import com.jalnoren.bbmodule.utils.SDCardUtil;
import com.jalnoren.common.wiget.FullScreenVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PluginVideoViewTest {
    private static final int HANDLE = 7;

    @Rule
    public final LuaBridgeCalls lua = new LuaBridgeCalls();

    private MainActivity host;
    private String moviePath;
    private ActivityController<VideoActivity> screen;

    @Before
    public void startHost() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        File movie = new File(SDCardUtil.getSDPATH() + "intro.mp4");
        movie.createNewFile();
        moviePath = movie.getPath();
    }

    @After
    public void notOnTv() {
        BBFrameworkConst.TV = false;
    }

    /** Plays as Lua would, and opens the screen that playMovie started. */
    private VideoActivity play(String path, boolean closeButton, boolean controllerBar) {
        host.getPlugin(PluginVideoView.class).playMovie(path, HANDLE, closeButton, controllerBar);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        screen = Robolectric.buildActivity(VideoActivity.class, started).setup();
        return screen.get();
    }

    private static ViewGroup root(VideoActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static FullScreenVideoView videoView(VideoActivity activity) {
        return (FullScreenVideoView) root(activity).getChildAt(0);
    }

    private static ShadowVideoView video(VideoActivity activity) {
        return shadowOf(videoView(activity));
    }

    @Test
    public void playsTheFileAndTheBackButtonCancels() {
        VideoActivity activity = play(moviePath, true, false);
        assertEquals(moviePath, video(activity).getVideoPath());
        assertTrue(videoView(activity).isPlaying());

        Button back = (Button) root(activity).getChildAt(1);
        BitmapDrawable art = (BitmapDrawable) back.getBackground();
        assertEquals(160, art.getBitmap().getWidth());

        back.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(lua.received("callLuaFunctionWithString(7, 12)"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void completionErrorAndBackKeyReportTheirCodes() {
        VideoActivity activity = play(moviePath, false, false);
        assertEquals(1, root(activity).getChildCount());
        video(activity).getOnCompletionListener().onCompletion(null);
        ShadowLooper.idleMainLooper();
        assertTrue(lua.received("callLuaFunctionWithString(7, 11)"));
        assertTrue(activity.isFinishing());

        activity = play(moviePath, false, false);
        video(activity).getOnErrorListener().onError(null, 1, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(lua.received("callLuaFunctionWithString(7, 13)"));
        assertTrue(activity.isFinishing());

        activity = play(moviePath, false, false);
        lua.clear();
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(lua.received("callLuaFunctionWithString(7, 12)"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void completionWithNoHandlerKeepsTheScreenAbleToPauseAndResume() {
        VideoActivity activity = play(moviePath, false, false);
        VideoActivity.setHandler(null);
        video(activity).getOnCompletionListener().onCompletion(null);
        assertFalse(activity.isFinishing());
        screen.pause().resume();
    }

    @Test
    public void unknownRawNameOrMissingFileSetsNoSource() {
        ShadowVideoView video = video(play("nosuchvideo", false, false));
        assertNull(video.getVideoURIString());
        assertNull(video.getVideoPath());

        video = video(play(SDCardUtil.getSDPATH() + "missing.mp4", false, false));
        assertNull(video.getVideoPath());
    }

    private static void pressOk(VideoActivity activity) {
        activity.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    @Test
    public void okKeyPausesAndShowsThePlayButtonOnTv() {
        BBFrameworkConst.TV = true;
        VideoActivity activity = play(moviePath, false, false);
        pressOk(activity);
        assertFalse(videoView(activity).isPlaying());
        assertEquals(2, root(activity).getChildCount());
        assertTrue(root(activity).getChildAt(1) instanceof Button);

        pressOk(activity);
        assertTrue(videoView(activity).isPlaying());
        assertEquals(1, root(activity).getChildCount());
    }

    @Test
    public void okKeyWithControllerBarAddsGrayOverlayAndWithoutItNothing() {
        VideoActivity activity = play(moviePath, false, true);
        int before = root(activity).getChildCount();
        pressOk(activity);
        assertEquals(before + 2, root(activity).getChildCount());
        assertTrue(root(activity).getChildAt(before) instanceof ImageView);
        pressOk(activity);
        assertEquals(before, root(activity).getChildCount());

        activity = play(moviePath, false, false);
        pressOk(activity);
        assertFalse(videoView(activity).isPlaying());
        assertEquals(1, root(activity).getChildCount());
    }

    @Test
    public void resumingTheScreenSeeksBackToTheKeptPosition() {
        VideoActivity activity = play(moviePath, false, false);
        FullScreenVideoView video = videoView(activity);
        video.seekTo(4200);
        screen.pause();
        assertFalse(video.isPlaying());
        video.seekTo(0);
        screen.resume();
        assertEquals(4200, video.getCurrentPosition());
        assertTrue(video.isPlaying());
    }
}
