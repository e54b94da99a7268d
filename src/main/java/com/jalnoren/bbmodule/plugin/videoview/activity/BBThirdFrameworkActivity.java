package com.jalnoren.bbmodule.plugin.videoview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the plug-ins' own screens: handlerBefore(), then the full-size content view from
 * getContentView, then handlerAfter().
 */
public abstract class BBThirdFrameworkActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handlerBefore();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(getContentView(params), params);
		handlerAfter();
	}

	public abstract void handlerBefore();

	public abstract void handlerAfter();

	public abstract View getContentView(FrameLayout.LayoutParams params);
}
