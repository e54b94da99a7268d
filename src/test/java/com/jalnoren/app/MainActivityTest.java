package com.jalnoren.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.jalnoren.bbmodule.plugin.box.PluginBox;
import com.jalnoren.bbmodule.plugin.luacallback.PluginLuaCallback;
import com.jalnoren.bbmodule.plugin.videoview.PluginVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the example host as the system would: the launcher activity, which loads the plug-ins. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsAndLoadsThePlugins() {
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = host.get();
        assertSame(activity, App.get().mainActivity);
        assertSame(activity, App.get().getCurAct());
        assertNotNull(activity.getPlugin(PluginBox.class));
        assertNotNull(activity.getPlugin(PluginLuaCallback.class));
        assertNotNull(activity.getPlugin(PluginVideoView.class));
        host.pause().stop().destroy();
    }
}
