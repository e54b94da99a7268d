package com.jalnoren.bbmodule.plugin.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the Lua framework's plug-ins: the host activity creates each plug-in with itself,
 * calls load() once and forwards its lifecycle to the plug-in.
 */
public abstract class Plugin {
	protected FragmentActivity activity;
	public Plugin(){}
	public Plugin(FragmentActivity activity) {
		this.activity = activity;
	}
	public abstract void load();
	public abstract void unload();
	public void resume() {}
	public void pause() {}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
