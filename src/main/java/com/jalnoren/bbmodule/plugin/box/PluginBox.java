/*
 * Connects a keychain store to the plugin lifecycle. load makes sure a folder under the SD card
 * path exists and passes that folder and the file name "b.b" to BBKeyChainUtil.init; pause and
 * unload forward to BBKeyChainUtil.pause and destory. The static methods let Lua scripts set, get,
 * delete and check entries by key, and move an entry to or from a file path. Each lifecycle step
 * catches and prints its own exceptions, so a keychain failure does not propagate to the plugin
 * host.
 */
package com.jalnoren.bbmodule.plugin.box;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.plugin.box.util.BBKeyChainUtil;
import com.jalnoren.bbmodule.utils.SDCardUtil;

public class PluginBox extends Plugin{
	/**
	 * Joined directly to SDCardUtil.getSDPATH() with no separator added in between.
	 */
	private String JALNOREN_PATH = "com.ralbetec.jalnoren/";
	private String KEYCHAIN_FILE_NAME = "b.b";
	public PluginBox(){}
	public PluginBox(FragmentActivity activity) {
		super(activity);
	}
	@Override
	public void load() {
    	 //keychain
        String jalnorenDir=  SDCardUtil.getSDPATH()+JALNOREN_PATH;
        // The directory is made first because the next step hands this same path to init.
        if(!SDCardUtil.checkDirExist(jalnorenDir)){
        	SDCardUtil.createDir2SDCard(jalnorenDir);
        }
        try {
        	// Exceptions here are printed and swallowed, so load returns normally even when init
        	// fails.
        	BBKeyChainUtil.init(jalnorenDir, KEYCHAIN_FILE_NAME);//初始化  加载Keychain文件
		} catch (Exception e) {
			System.out.println("-----------------------------------------");
			System.out.println("keychain 初始化问题");
			System.out.println("-----------------------------------------");
			e.printStackTrace();
		}
	}
	@Override
	public void unload() {
        try {
            BBKeyChainUtil.destory();
        } catch (Exception e) {
			System.out.println("-----------------------------------------");
			System.out.println("keychain destory() 问题！");
			System.out.println("-----------------------------------------");
            e.printStackTrace();
        }
	}
	@Override
	public void resume() {
		super.resume();
	}
	@Override
	public void pause() {
        try {
            // The keychain pause runs before the base class pause, and a failure in it does not
            // stop super.pause() from running.
            BBKeyChainUtil.pause();
        } catch (Exception e) {
			System.out.println("-----------------------------------------");
			System.out.println("keychain pause() 问题！");
			System.out.println("-----------------------------------------");
            e.printStackTrace();
        }
		super.pause();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	
	
	//////////////////////////////////////  for lua begin ///////////////////////////////////////////
    public static void setKeyChain(String key, String value){
        BBKeyChainUtil.setKeyChain(key, value );
    } //setKeyChain
    public static String getKeyChain(String key){
        return BBKeyChainUtil.getKeyChain(key);
    } //getKeyChain
    public static boolean deleteKeyChain(String key){
        return BBKeyChainUtil.deleteKeyChain(key);
    } //deleteKeyChain

    public static boolean containsKeyChain(String key){
        return BBKeyChainUtil.containsKeyChain(key);
    } //containsKeyChain

    public static boolean loadKeychainStream(String key,String path){
        return BBKeyChainUtil.loadKeychainStream(key, path);
    } //loadKeychainStream


    public static boolean saveKeychainStream(String key,String path){
        return BBKeyChainUtil.saveKeychainStream(key, path);
    } //saveKeychainStream
	//////////////////////////////////////  for lua end ///////////////////////////////////////////
}
