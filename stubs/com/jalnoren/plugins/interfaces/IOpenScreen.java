// Stand-in for the ad framework's open-screen plug-in type.
package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IPreloadOpenScreenCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;

public interface IOpenScreen {
    boolean checkOpenScreen(AdConfigItemBean config);

    void preloadOpenScreen(AdConfigItemBean config, IPreloadOpenScreenCallback callback);

    boolean isOpenScreenReady();

    void showOpenScreen(ViewGroup adContainer, IShowOpenScreenCallback callback);
}
