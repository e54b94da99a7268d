/*
 * Lets Lua start full-screen video playback and get a numeric result back. playMovie stores the
 * path and the close-button and controller-bar flags in static fields, hands the handler to
 * VideoActivity and starts that activity on the UI thread. VideoActivity reads those statics and
 * later posts a Message whose "result" int the handler passes to the stored Lua callback as a
 * string.
 */
package com.jalnoren.bbmodule.plugin.videoview;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.plugin.videoview.activity.VideoActivity;
import com.jalnoren.bbmodule.utils.frameworkutils.ReflectLuaCallerUtil;
import com.jalnoren.common.wiget.FullScreenVideoView;

//插件定义
public class PluginVideoView extends Plugin{
	public static final int PLAY_CANCEL = 12; //取消播放
	public static final int PLAY_SUCCESS = 11; //播放成功，正常结束。
	public static final int PLAY_ERROR = 13; //播放错误，找不到文件或其他错误。
	/**
	 * Handle of the Lua function to call with the result; each playMovie call overwrites it, so
	 * only the latest caller is notified.
	 */
	private int handlerCallback = 0;
	private int videomsc;
	private FullScreenVideoView videoView;
	private FrameLayout videoLayout;
	private VideoActivity videoActivity;
	/**
	 * Read directly by VideoActivity, since the Intent it is started with carries no extras.
	 */
	public static String videoPath;
	public static boolean showButtonCloseFlag = false;
	public static boolean showControllerBarFlag = false;
	public PluginVideoView(){}
	public PluginVideoView(FragmentActivity activity) {
		super(activity);
	}
	
	@Override
	public void load() {}
	
	public void init(ViewGroup midLayoutv){
	}
	
	@Override
	public void unload() {}
	
	@Override
	public void resume() {
		  if(videoView!=null) {  
              videoView.seekTo(videomsc);  
              videoView.start();  
          }  
		super.resume();
	}
	
	@Override 
	public void pause() {
		 if(videoView!=null && videoView.isPlaying()) { 
	            videomsc = videoView.getCurrentPosition();  
	            videoView.pause();  
	        }  
		super.pause();
	}

	public void playMovie(String path, Integer fnCallback, Boolean isShowButtonClose, Boolean isShowControllerBar){
	this.handlerCallback = fnCallback;
		showButtonCloseFlag = isShowButtonClose;
		showControllerBarFlag = isShowControllerBar;
		videoPath = path;
		//插件的本质是调取新的 activity
		try {
			// The activity is started on the UI thread. The handler is registered on VideoActivity
			// before startActivity, so it is already set when the new activity reports a result.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					videoActivity = new VideoActivity();
					VideoActivity.setHandler(handler);
					Intent intent = new Intent(activity, VideoActivity.class);
					activity.startActivity(intent);
					activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			});
		} catch (Exception e) {
			// If this throws, the callback receives PLAY_ERROR as the string "13".
			ReflectLuaCallerUtil.callLuaFunctionV_IS(handlerCallback, PLAY_ERROR+"");
            System.out.println("===============================");
            System.out.println("[PluginVideoView] startPLayVideo error!");
            System.out.println("===============================");
			e.printStackTrace();
		}
	}
	
	public static void prepareMovie(String path){
	}
	
	public static void closeMovie(){
	}
	
	//处理视频播放返回的结果
		private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
                // A message without "result" yields 0, which matches none of the three result
                // codes.
                int result = msg.getData().getInt("result", 0);
                ReflectLuaCallerUtil.callLuaFunctionV_IS(handlerCallback, ""+result);
			}
		};
}
