package com.jalnoren.bbmodule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.MainActivity;
import com.jalnoren.bbmodule.plugin.luacallback.PluginLuaCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PluginLuaCallbackTest {
    @Rule
    public final LuaBridgeCalls lua = new LuaBridgeCalls();

    @Before
    public void noPauseSeenYet() throws Exception {
        // canResume is static: a pause in an earlier test of this JVM would have set it.
        Field canResume = PluginLuaCallback.class.getDeclaredField("canResume");
        canResume.setAccessible(true);
        canResume.set(null, false);
    }

    @Test
    public void hostPauseAndResumeReachLua() {
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse("resume before any pause", lua.received("callLuaGlobalFunctionWithString(GLOBAL_EVENT_RESUME"));

        host.pause();
        assertTrue(lua.received("callLuaGlobalFunctionWithString(GLOBAL_EVENT_PAUSE, )"));
        assertFalse(lua.received("callLuaGlobalFunctionWithString(GLOBAL_EVENT_RESUME"));

        host.resume();
        assertTrue(lua.received("callLuaGlobalFunctionWithString(GLOBAL_EVENT_RESUME, )"));
    }
}
