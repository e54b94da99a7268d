// Stand-in for the Robust hot-fix library's dispatcher (not served by a registry): a redirect that
// is set and supports the method takes the call over and gives the result; otherwise the method
// runs on.
package com.meituan.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, String methodName, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null && redirect.isSupported(methodName, isStatic ? null : current, args)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodName, isStatic ? null : current, args);
        }
        return result;
    }
}
