package com.jalnoren.bbmodule.plugin.box.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Keychain: string keys and values kept in one file (java.util.Properties form). init reads the
 * file, pause writes it, destory writes it and empties the store.
 */
public class BBKeyChainUtil {
	private static final Properties keychain = new Properties();
	private static File keychainFile;

	public static synchronized void init(String dir, String fileName) throws IOException {
		keychainFile = new File(dir + fileName);
		keychain.clear();
		if (keychainFile.exists()) {
			try (InputStream in = new FileInputStream(keychainFile)) {
				keychain.load(in);
			}
		}
	}

	public static synchronized void pause() throws IOException {
		if (keychainFile == null) { return; }
		try (OutputStream out = new FileOutputStream(keychainFile)) {
			keychain.store(out, null);
		}
	}

	public static synchronized void destory() throws IOException {
		pause();
		keychain.clear();
	}

	public static void setKeyChain(String key, String value) {
		keychain.setProperty(key, value);
	}

	public static String getKeyChain(String key) {
		return keychain.getProperty(key);
	}

	public static boolean deleteKeyChain(String key) {
		return keychain.remove(key) != null;
	}

	public static boolean containsKeyChain(String key) {
		return keychain.containsKey(key);
	}

	public static boolean saveKeychainStream(String key, String path) {
		String value = keychain.getProperty(key);
		if (value == null) { return false; }
		try {
			Files.write(new File(path).toPath(), value.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean loadKeychainStream(String key, String path) {
		try {
			byte[] bytes = Files.readAllBytes(new File(path).toPath());
			keychain.setProperty(key, new String(bytes, StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
