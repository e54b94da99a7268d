/*
 * Forwards activity pause and resume to the global Lua handlers GLOBAL_EVENT_PAUSE and
 * GLOBAL_EVENT_RESUME. A resume is forwarded only after at least one pause, so the first resume at
 * start-up is not reported.
 */
package com.jalnoren.bbmodule.plugin.luacallback;

import android.support.v4.app.FragmentActivity;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.utils.frameworkutils.ReflectLuaCallerUtil;

//Lua Callback when pause/resume
public class PluginLuaCallback extends Plugin{
	/**
	 * Static and never set back to false, so once any instance has paused, every later resume is
	 * forwarded.
	 */
	private static boolean canResume = false;
	public PluginLuaCallback(){}
	public PluginLuaCallback(FragmentActivity activity) {
		super(activity);
	}
	@Override
	public void load() {}
	@Override
	public void unload() {
	}
	@Override
	public void pause() {
		try {
			canResume = true;
			ReflectLuaCallerUtil.callGlobalLuaFunctionV_AS("GLOBAL_EVENT_PAUSE");
		} catch (Exception e) {
			System.err.println("[Plugin]LuaCallback pause()!");
		}
	}
	@Override
	public void resume() {
		if(canResume){
			try {
				ReflectLuaCallerUtil.callGlobalLuaFunctionV_AS("GLOBAL_EVENT_RESUME");
			} catch (Exception e) {
				System.err.println("[Plugin]LuaCallback resume()!");
			}
		}
	}
}
