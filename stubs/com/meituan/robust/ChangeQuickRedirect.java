// Stand-in for the Robust hot-fix library's redirect type (not served by a registry): a patch that
// can take over a method's call.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupported(String methodName, Object current, Object[] args);

    Object accessDispatch(String methodName, Object current, Object[] args);
}
