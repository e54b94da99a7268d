package com.ralbetec.jalnoren.meet;

public class Value {
    public static String getRealClassName(String name) {
        return SdkHelper.resolve(name);
    }
}
