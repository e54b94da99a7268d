package com.jalnoren.bbmodule.utils;

import android.os.Environment;

import java.io.File;

public class SDCardUtil {
	/** External storage path, ending in "/". */
	public static String getSDPATH() {
		return Environment.getExternalStorageDirectory().getPath() + "/";
	}

	public static boolean checkSDCARD() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean checkDirExist(String path) {
		return new File(path).isDirectory();
	}

	public static boolean createDir2SDCard(String path) {
		return new File(path).mkdirs();
	}

	public static boolean checkFileExist(String path) {
		return new File(path).isFile();
	}
}
