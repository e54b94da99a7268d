// Stand-in for the Robust hot-fix library's result type (not served by a registry).
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported = false;
    public Object result = null;
}
