package com.jalnoren.bbmodule.utils.frameworkutils;

/**
 * Reads the game framework's constants by reflection; a missing class or field reads as false.
 */
public class ReflectFrameworkConstUtil {
	private static final String FRAMEWORK_CONST = "com.jalnoren.bbframework.BBFrameworkConst";

	public static boolean getStaticPropertyB_S(String name) {
		try {
			return Class.forName(FRAMEWORK_CONST).getField(name).getBoolean(null);
		} catch (Exception e) {
			System.err.println("[ReflectFrameworkConstUtil] " + name + ": " + e);
			return false;
		}
	}
}
