// Stand-in for the ad framework's plug-in base.
package com.jalnoren.base;

public abstract class BasePlugin {
    /** Whether the plug-in has what it needs to serve ads. */
    public abstract boolean check();
}
