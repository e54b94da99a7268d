package com.ralbetec.jalnoren.meet;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

public class JalnoRenMeetActivity extends Activity {
	
	private Object delegate = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			if (DexLoader.classLoader == null) {
				new DexLoader(JalnoRenMeetActivity.this, new OnDexLoadedListener() {

					@Override
					public void success() {
						loadDelegate(savedInstanceState);
					}

					@Override
					public void failed() {
					}
				});
			} else {
				loadDelegate(savedInstanceState);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadDelegate(final Bundle savedInstanceState) {
		String className = SdkHelper.resolve("");
		try {
			delegate = Class.forName(className, true, DexLoader.classLoader)
					.getConstructor(Activity.class).newInstance(this);
			ReflectUtils.invoke(delegate, "onCreate", new Class[]{Bundle.class}, new Object[]{savedInstanceState});
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		ReflectUtils.invoke(delegate, "onStart", new Object[0]);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		ReflectUtils.invoke(delegate, "onRestart", new Object[0]);
	}

	@Override
	public void onResume() {
		super.onResume();
		ReflectUtils.invoke(delegate, "onResume", new Object[0]);
	}

	@Override
	public void onPause() {
		super.onPause();
		ReflectUtils.invoke(delegate, "onPause", new Object[0]);
	}

	@Override
	public void onStop() {
		super.onStop();
		ReflectUtils.invoke(delegate, "onStop", new Object[0]);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ReflectUtils.invoke(delegate, "onDestroy", new Object[0]);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		try {
			boolean ret = (Boolean) ReflectUtils.invoke(delegate, "onKeyDown", new Class[]{int.class, KeyEvent.class},
					new Object[]{keyCode, event});
			if (ret)
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		try {
			boolean ret = (Boolean) ReflectUtils.invoke(delegate, "onKeyUp", new Class[]{int.class, KeyEvent.class},
					new Object[]{keyCode, event});
			if (ret)
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		try {
			ReflectUtils.invoke(delegate, "onConfigurationChanged", new Class[]{Configuration.class}, new Object[]{newConfig});
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		try {
			ReflectUtils.invoke(delegate, "onWindowFocusChanged", new Class[]{boolean.class}, new Object[]{hasFocus});
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
}
