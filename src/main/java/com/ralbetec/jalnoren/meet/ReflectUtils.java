package com.ralbetec.jalnoren.meet;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reflection into the ad SDK's classes. Every failure, a missing class or a null target included,
 * is logged and gives null.
 */
public class ReflectUtils {
    private static final String TAG = "ReflectUtils";

    public static Class<?> loadClass(String className, ClassLoader loader) {
        try {
            return Class.forName(className, true, loader);
        } catch (Throwable e) {
            Logger.error(TAG, "loadClass(" + className + "): " + e);
            return null;
        }
    }

    /** Creates an instance of the class with the constructor of those types. */
    public static Object newInstance(String className, ClassLoader loader, Class<?>[] types, Object[] args) {
        Class<?> cls = loadClass(className, loader);
        if (cls == null) {
            return null;
        }
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Throwable e) {
            Logger.error(TAG, "newInstance(" + className + "): " + e);
            return null;
        }
    }

    public static Object invoke(String className, ClassLoader loader, Class<?>[] types, Object[] args) {
        return newInstance(className, loader, types, args);
    }

    /** Calls a static method of the class. */
    public static Object invoke(String className, ClassLoader loader, String methodName, Class<?>[] types, Object[] args) {
        return invokeMethod(className, null, loader, methodName, types, args);
    }

    public static Object invoke(String className, Object target, ClassLoader loader, String methodName, Class<?>[] types, Object[] args) {
        return invokeMethod(className, target, loader, methodName, types, args);
    }

    public static Object invokeMethod(String className, Object target, ClassLoader loader, String methodName, Class<?>[] types, Object[] args) {
        Class<?> cls = loadClass(className, loader);
        return cls == null ? null : call(cls, target, methodName, types, args);
    }

    /** Calls a method of the target's class or of a class above it. */
    public static Object invoke(Object target, String methodName, Class<?>[] types, Object[] args) {
        return target == null ? null : call(target.getClass(), target, methodName, types, args);
    }

    /** As above, with the parameter types taken from the arguments. */
    public static Object invoke(Object target, String methodName, Object[] args) {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        return invoke(target, methodName, types, args);
    }

    /** A proxy of the interface that sends its calls to the handler. */
    public static Object newProxy(String interfaceName, ClassLoader loader, InvocationHandler handler) {
        Class<?> cls = loadClass(interfaceName, loader);
        return cls == null ? null : Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, handler);
    }

    private static Object call(Class<?> cls, Object target, String methodName, Class<?>[] types, Object[] args) {
        try {
            Method method = findMethod(cls, methodName, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Throwable e) {
            Logger.error(TAG, "invoke(" + cls.getName() + "." + methodName + "): " + e);
            return null;
        }
    }

    private static Method findMethod(Class<?> cls, String methodName, Class<?>[] types) throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(methodName, types);
            } catch (NoSuchMethodException ignored) {
            }
        }
        return cls.getMethod(methodName, types);
    }
}
