/*
 * Plays the video named by PluginVideoView.videoPath full screen and reports back through the
 * static handler that PluginVideoView sets before launch. getContentView builds a FrameLayout
 * holding the video view. While no playback position has been saved, onResume loads the file or
 * raw resource, applies the close-button and controller-bar options and starts playback; after a
 * pause it seeks back to the saved position instead. Completion, errors, the close button and Back
 * each stop playback, post a Message whose "result" is PLAY_SUCCESS, PLAY_ERROR or PLAY_CANCEL,
 * and finish with a fade. On key up, the confirm key toggles pause and shows or removes a centred
 * pause overlay.
 */
package com.jalnoren.bbmodule.plugin.videoview.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import com.jalnoren.bbmodule.plugin.videoview.PluginVideoView;
import com.jalnoren.bbmodule.plugin.videoview.R;
import com.jalnoren.bbmodule.utils.BitmapUtil;
import com.jalnoren.bbmodule.utils.SDCardUtil;
import com.jalnoren.bbmodule.utils.frameworkutils.ReflectFrameworkConstUtil;
import com.jalnoren.common.wiget.FullScreenVideoView;

/**
 * Video播放
 */
public class VideoActivity extends BBThirdFrameworkActivity{
    /**
     * Static so PluginVideoView can set it before the activity instance exists; every result
     * message goes here, and while it is null no result is sent.
     */
    private static Handler videoHandler;
    public static void setHandler(Handler handler){
    	videoHandler = handler;
    }
    
    
	private FrameLayout videoRootView;
	private FullScreenVideoView videoView;
	private int videomsc;//暂停时记录的播放位置
	private ProgressDialog pDialog ;
	private ImageView grayImageView ; //-- 灰阶图片 --
	private Button pauseBtn; //-- 暂停按钮  --
	private static int BASE_WIDTH = 960; //--图片缩放比例的宽基准 --
	/**
	 * Reference height for scaling: image sizes are multiplied by screenHeight/640, and both width
	 * and height use this height ratio so the image keeps its aspect ratio.
	 */
	private static int BASE_HEIGHT = 640; //--图片缩放比例的高基准 --
	/**
	 * Set when the user pauses with the confirm key; onPause and onResume then leave the video
	 * stopped instead of restarting it.
	 */
	private boolean videoIsPause ;
	/**
	 * Read from the framework when pausing; when true the gray overlay is neither added nor
	 * removed.
	 */
	private boolean videoIsTVUsed ;
    private void addProgressDialog(){
    	// No dialog is made unless the controller bar was requested, so pDialog stays null and the
    	// later cancel and dismiss calls skip it.
    	if(!PluginVideoView.showControllerBarFlag){ return; }
   	 	pDialog = new ProgressDialog(this);
        pDialog.setTitle("");
        pDialog.setMessage("");
        // The user cannot cancel it; it is cancelled in onResume after start() and dismissed in
        // onDestroy.
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setIndeterminate(false);
        pDialog.show();
    }
    
    private void addBackBtn(){
    	// -------------------------- 按钮的位置修改 -------------------------
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;//屏幕高度
     // 按钮图片的原生尺寸/2
        Bitmap btnImage = BitmapUtil.getBitmapFromResId(this, R.drawable.btnback);
        int btnW = btnImage.getWidth();
        int btnH = btnImage.getHeight();
        // 计算缩放后的宽高
        int btnHeight = (btnH/2)*screenHeight/BASE_HEIGHT;
        int btnWidth = (btnW/2)*screenHeight/BASE_HEIGHT;
        FrameLayout.LayoutParams backparams = new FrameLayout.LayoutParams(btnWidth, btnHeight);
        backparams.topMargin = btnHeight/10;//父类控件左上角为原点
        backparams.leftMargin = btnWidth/10;//父类控件左上角为原点
    	Button backbtn = new Button(this);
    	backbtn.setLayoutParams(backparams);
    	backbtn.setBackgroundResource(R.drawable.btnback);
    	backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stopping and nulling the view first resets the saved position to 0 and makes
				// onPause and onDestroy skip their video-view steps.
				if(videoView!=null){
					videoView.clearFocus();  
		            videoView.clearAnimation();  
		            videoView.stopPlayback();
		            videoView = null;
		            videomsc = 0;
				}
				if (videoHandler != null){
                    Bundle bundle = new Bundle();
					bundle.putInt("result",PluginVideoView.PLAY_CANCEL);
                    //-------------------------------------------------
					Message msg = new Message();
                    msg.setData(bundle);
                    // A delay of 0 queues the message on the handler's Looper, so the Lua callback
                    // runs after this click handler has returned.
                    videoHandler.sendMessageDelayed(msg,0);
				}
				VideoActivity.this.finish();
				VideoActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
    	// Added after the video view, so the FrameLayout draws it on top.
    	videoRootView.addView(backbtn);
    }
    
    private void addPauseBtn(){
    	// -------------------------- 按钮的位置修改 -------------------------
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;//屏幕宽度
        int screenHeight = dm.heightPixels;//屏幕高度
     // 按钮图片
        Bitmap btnImage = BitmapUtil.getBitmapFromResId(this, R.drawable.btnpause);
        int btnW = btnImage.getWidth();
        int btnH = btnImage.getHeight();
        // 计算缩放后的宽高
        int btnHeight = (btnH)*screenHeight/BASE_HEIGHT;
        int btnWidth = (btnW)*screenHeight/BASE_HEIGHT;
        
        //-- 1 --
        // 灰阶
        if(!videoIsTVUsed){
	        FrameLayout.LayoutParams paramsGray = new FrameLayout.LayoutParams(btnWidth, btnHeight);
	        paramsGray.topMargin = screenHeight/2-btnHeight/2;
	        paramsGray.leftMargin = screenWidth/2-btnWidth/2;
	        grayImageView = new ImageView(this);
	        grayImageView.setLayoutParams(paramsGray);
	        videoRootView.addView(grayImageView);
        }
        //-- 2 --
        //按钮
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(btnWidth, btnHeight);
        params.topMargin = screenHeight/2-btnHeight/2;//父类控件左上角为原点
        params.leftMargin = screenWidth/2-btnWidth/2;//父类控件左上角为原点
     	pauseBtn = new Button(this);
 	   	pauseBtn.setLayoutParams(params);
 	   	pauseBtn.setBackgroundResource(R.drawable.btnplay);
 	   	videoRootView.addView(pauseBtn);
    }
    
    @Override
    protected void onResume() {
    	if(videoView!=null){
        	// A saved position above 0 means playback was already set up, so the player only seeks
        	// and restarts, and it restarts only if the user had not paused it.
        	if(videomsc > 0){
    			videoView.seekTo(videomsc);  
    			if(!videoIsPause){
    				videoView.start();
    			}
    		}else{
    			//1正常开始上来从头判断路径
        		String videoPath = PluginVideoView.videoPath;
        		// A path containing "/" is treated as a file path. It is set only if the SD card
        		// check passes and the file exists; otherwise the video view gets no source.
        		int result = videoPath.indexOf("/");
        		if(result >= 0){
        			boolean enable = false;
                	if(videoPath != null && !"".equals(videoPath) && SDCardUtil.checkSDCARD()){
                		if(SDCardUtil.checkFileExist(videoPath)){
                			enable = true;
                		}
                	}
                	if(enable){
                    	videoView.setVideoPath(videoPath);
                	}
        		}else{
        			String videoFileName = "android.resource://" + getPackageName() + "/" + 
        					 getResources().getIdentifier(videoPath,"raw",getPackageName());  
        			int nVideoID = getResources().getIdentifier(videoPath,"raw",getPackageName());
        			if(nVideoID!=0){
        				videoView.setVideoURI(Uri.parse(videoFileName));
        			}else{
        				Log.e("id", "id=================" +Integer.toString(nVideoID));
        			}
        		}
        		// These options and listeners are applied on each pass through this branch, and a
        		// position of 0 saved by onPause also leads back here.
        		if(PluginVideoView.showControllerBarFlag){
        			videoView.setMediaController(new MediaController(this));
        		}
        		if(PluginVideoView.showButtonCloseFlag){
        			addBackBtn();
        		}
        		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        			@Override
        			public void onPrepared(MediaPlayer mp) {
        			}
        		});
        		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        			@Override
        			public boolean onError(MediaPlayer mp, int what, int extra) {
        				// Returning true tells the player the error was handled. Returning false
        				// when no handler is set leaves the error to the player's default
        				// handling, and the activity stays open.
        				addProgressDialog();
        				if (videoHandler != null){
                            Bundle bundle = new Bundle();
        					bundle.putInt("result",PluginVideoView.PLAY_ERROR);
                            //-------------------------------------------------
        	                Message msg = new Message();
                            msg.setData(bundle);
        	                videoHandler.sendMessageDelayed(msg,0);
        	                VideoActivity.this.finish();
        					VideoActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        					return true;
        				}
        				return false;
        			}
        		});
        		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        			@Override
        			public void onCompletion(MediaPlayer mp) {
        				// The view is stopped and released before reporting, so the later onPause
        				// and onDestroy skip their video-view steps.
        				addProgressDialog();
        				videoView.clearFocus();  
                        videoView.clearAnimation();  
                        videoView.stopPlayback();
                        videoView = null;
                        videomsc = 0;
        				if (videoHandler != null){
                            Bundle bundle = new Bundle();
        					bundle.putInt("result",PluginVideoView.PLAY_SUCCESS);
        	                //-------------------------------------------------
        	                Message msg = new Message();
        	                msg.setData(bundle);
        	                videoHandler.sendMessageDelayed(msg,0);
        	                VideoActivity.this.finish();
        					VideoActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        				}
        			}
        		});
        		videoView.clearAnimation();  
        		videoView.start(); 
    			// Playback has been started, so the spinner from addProgressDialog is removed
    			// here.
    			if(pDialog != null){
    				pDialog.cancel();
    			}
    		}
    	}else if(videoView!=null){
    		videoView.resume();
    	}
        super.onResume();
    }
	
	//重写
	@Override
	protected void onPause() {
		if(videoView!=null) { 
            // The position is saved even when the user had paused, so onResume seeks back to the
            // same frame.
            videomsc = videoView.getCurrentPosition();  
        }
		// A video the user paused is already paused, so only a playing one is paused here.
		if(!videoIsPause){
	        if(videoView!=null) { 
	            videoView.pause();  
	        } 
		}
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		if(videoView!=null){
			videoView.clearFocus();  
	        videoView.clearAnimation();  
	        videoView.stopPlayback();
	        videoView = null;
	        videomsc = 0;  
		}
		// pDialog is null when the controller bar was off, because addProgressDialog then returns
		// early.
		if(pDialog != null){
			pDialog.dismiss();
		}
		super.onDestroy();
	}
	
	 /**
	  * Handles Back without calling super: playback is stopped, PLAY_CANCEL (12) is posted if a
	  * handler is set, and the activity finishes itself with a fade.
	  */
	 @Override
 	public void onBackPressed() {
    	addProgressDialog();
		if(videoView!=null){
			videoView.clearFocus();  
	        videoView.clearAnimation();  
	        videoView.stopPlayback();
	        videoView = null;
	        videomsc = 0;
		}
		if (videoHandler != null){
            Bundle bundle = new Bundle();
			bundle.putInt("result",PluginVideoView.PLAY_CANCEL);
            //-------------------------------------------------
            Message msg = new Message();
            msg.setData(bundle);
            videoHandler.sendMessageDelayed(msg,0);
		}
		VideoActivity.this.finish();
		VideoActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
     }
	
	// -------------------------- 电视端按鍵 ------------------
    // -------- 电视端自动get到的按鍵的不同 --------
    private int TV_OK_KEY(){  
    	// Confirm key code for TV remotes: DPAD_CENTER (23) by default, and ENTER (66) for the two
    	// brand strings checked below.
    	int key = KeyEvent.KEYCODE_DPAD_CENTER; //-- 23 --
    	if(Build.BRAND.equals("Xiaomi")
    			|| Build.BRAND.equals("MI")){ 
    		key = KeyEvent.KEYCODE_ENTER; //-- 66 --
    	}
		return key;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Direction, select, start and menu keys are only logged, or ignored for left and right,
        // and then passed on to super.onKeyUp.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            System.out.println("KEYCODE_DPAD_UP");
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            System.out.println("KEYCODE_DPAD_DOWN");
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_SELECT) {
            System.out.println("KEYCODE_BUTTON_SELECT");
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_START) {
            System.out.println("KEYCODE_BUTTON_START");
        }
        else if (event.getKeyCode() == this.TV_OK_KEY()) { 
        	// The confirm key toggles playback. While playing it pauses, sets videoIsPause and may
        	// show the pause overlay; otherwise it restarts and removes the overlay views.
        	if(videoView!=null){ 
            	if(videoView.isPlaying()){
            		videoView.pause(); 
            		videoIsPause = true ;
                    // The TV flag is read at pause time, before addPauseBtn uses it to decide
                    // whether to add the gray view.
                    videoIsTVUsed = ReflectFrameworkConstUtil.getStaticPropertyB_S("TV"); // 电视盒按鍵操作判定
                    if(PluginVideoView.showControllerBarFlag || videoIsTVUsed){ 
                    	addPauseBtn();
                    }
            	}else{
            		videoView.start();
            		videoIsPause = false ;
            		if(pauseBtn != null){
            			pauseBtn.setBackgroundResource(R.drawable.btnplay);
            		}
                    // The gray view was added only when not on TV, so it is removed only in that
                    // case.
                    if(!videoIsTVUsed){
                        // -- 灰阶 ---
                        videoRootView.removeView(grayImageView);
                        grayImageView = null ;
                    }
                    // -- 暂停按钮 --
            		videoRootView.removeView(pauseBtn);
            		pauseBtn = null ;
            	}
             }
        }else if(event.getKeyCode() == KeyEvent.KEYCODE_MENU){
            System.out.println("KEYCODE_MENU");
        } else if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            System.out.println("KEYCODE_BACK");
        	// Back is consumed here on key up and routed to onBackPressed; returning true keeps
        	// super.onKeyUp from also handling it.
        	onBackPressed();
        	return true;
        }
        return super.onKeyUp(keyCode, event);
    }
	
    private void configActivityFlags(){
    	// Keeps the screen from turning off while this window is visible during playback.
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
	@Override
	public void handlerBefore() {
		addProgressDialog();
	}

	@Override
	public void handlerAfter() {
		configActivityFlags();
	}

	@Override
	public View getContentView(FrameLayout.LayoutParams params) {

    	// The root FrameLayout is kept in videoRootView so the back and pause buttons can be added
    	// over the video later.
    	videoRootView = new FrameLayout(this);
    	videoRootView.setLayoutParams(params);
    	
    	// videoView is created here rather than in onResume, so on the first run the null check in
    	// onResume finds it and does the full setup.
    	videoView = new FullScreenVideoView(this);
    	ViewGroup.LayoutParams framelayout_params =   
                new ViewGroup.LayoutParams(  
                		FrameLayout.LayoutParams.WRAP_CONTENT, 
                		FrameLayout.LayoutParams.WRAP_CONTENT);
    	videoView.setLayoutParams(framelayout_params);
    	//--------
    	videoRootView.addView(videoView);
		return videoRootView;
	}  
}
