package com.jalnoren.bbmodule.utils.frameworkutils;

/**
 * Calls into the game engine's Lua bridge by reflection, so the plug-ins build without the engine.
 */
public class ReflectLuaCallerUtil {
	private static final String LUA_BRIDGE = "org.cocos2dx.lib.Cocos2dxLuaJavaBridge";

	/** Calls the Lua global function of that name. */
	public static void callGlobalLuaFunctionV_AS(String functionName) {
		call("callLuaGlobalFunctionWithString", new Class<?>[]{String.class, String.class}, functionName, "");
	}

	/** Calls the Lua function with that handle, passing the string. */
	public static void callLuaFunctionV_IS(int luaFunction, String value) {
		call("callLuaFunctionWithString", new Class<?>[]{int.class, String.class}, luaFunction, value);
	}

	private static void call(String method, Class<?>[] types, Object... args) {
		try {
			Class.forName(LUA_BRIDGE).getMethod(method, types).invoke(null, args);
		} catch (Exception e) {
			System.err.println("[ReflectLuaCallerUtil] " + method + " failed: " + e);
		}
	}
}
