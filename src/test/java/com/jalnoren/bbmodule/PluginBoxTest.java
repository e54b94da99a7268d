package com.jalnoren.bbmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.jalnoren.app.MainActivity;
import com.jalnoren.bbmodule.plugin.box.PluginBox;
import com.jalnoren.bbmodule.utils.SDCardUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PluginBoxTest {
    private ActivityController<MainActivity> host;

    @Before
    public void startHost() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void keychainKeepsKeysAcrossPauseAndReload() {
        PluginBox.setKeyChain("user", "ann");
        PluginBox.setKeyChain("level", "7");
        assertEquals("ann", PluginBox.getKeyChain("user"));
        assertEquals("7", PluginBox.getKeyChain("level"));
        assertTrue(PluginBox.containsKeyChain("user"));
        assertTrue(PluginBox.deleteKeyChain("user"));
        assertFalse(PluginBox.containsKeyChain("user"));
        assertFalse(PluginBox.deleteKeyChain("user"));
        assertNull(PluginBox.getKeyChain("never-set"));

        host.pause();
        assertTrue(new File(SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/b.b").isFile());
        host.stop().destroy();
        assertNull(PluginBox.getKeyChain("level"));

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("7", PluginBox.getKeyChain("level"));
        assertFalse(PluginBox.containsKeyChain("user"));
    }

    @Test
    public void streamsCopyAValueThroughAFile() throws Exception {
        String path = SDCardUtil.getSDPATH() + "key.txt";
        PluginBox.setKeyChain("token", "a=b\nc");
        assertTrue(PluginBox.saveKeychainStream("token", path));
        assertEquals("a=b\nc", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        assertTrue(PluginBox.loadKeychainStream("copy", path));
        assertEquals("a=b\nc", PluginBox.getKeyChain("copy"));

        assertFalse(PluginBox.loadKeychainStream("other", SDCardUtil.getSDPATH() + "missing.txt"));
        assertFalse(PluginBox.containsKeyChain("other"));
        assertFalse(PluginBox.saveKeychainStream("never-set", path));
    }
}
