// Stand-in for the game app's main activity (the example host): it does the frameworks' part and
// no more. It loads the Lua framework's plug-ins, forwards its lifecycle to them, and holds the ad
// framework's plug-in.
package com.jalnoren.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.plugin.box.PluginBox;
import com.jalnoren.bbmodule.plugin.luacallback.PluginLuaCallback;
import com.jalnoren.bbmodule.plugin.videoview.PluginVideoView;
import com.jalnoren.plugin.skydex.PluginSkydex;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {
    private final List<Plugin> plugins = new ArrayList<Plugin>();
    private final PluginSkydex pluginSkydex = new PluginSkydex();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.get().mainActivity = this;
        plugins.add(new PluginBox(this));
        plugins.add(new PluginLuaCallback(this));
        plugins.add(new PluginVideoView(this));
        for (Plugin plugin : plugins) {
            plugin.load();
            System.out.println("[MainActivity] loaded " + plugin.getClass().getSimpleName());
        }
    }

    public <T extends Plugin> T getPlugin(Class<T> type) {
        for (Plugin plugin : plugins) {
            if (type.isInstance(plugin)) {
                return type.cast(plugin);
            }
        }
        return null;
    }

    public PluginSkydex getPluginSkydex() {
        return pluginSkydex;
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (Plugin plugin : plugins) {
            plugin.resume();
        }
    }

    @Override
    protected void onPause() {
        for (Plugin plugin : plugins) {
            plugin.pause();
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Plugin plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        for (Plugin plugin : plugins) {
            plugin.unload();
        }
        super.onDestroy();
    }
}
