package com.ralbetec.jalnoren.meet;

public interface OnDexLoadedListener {

	public void success();

	public void failed();

}
