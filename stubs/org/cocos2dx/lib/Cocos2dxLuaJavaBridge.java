// Stand-in for the game engine's Lua bridge (the engine is a host, not rebuilt here): it prints
// each call that it receives, where the engine would run the Lua function.
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        System.out.println("[Cocos2dxLuaJavaBridge] callLuaFunctionWithString(" + luaFunctionId + ", " + value + ")");
        return 0;
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        System.out.println("[Cocos2dxLuaJavaBridge] callLuaGlobalFunctionWithString(" + luaFunctionName + ", " + value + ")");
        return 0;
    }
}
