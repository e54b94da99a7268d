// Stand-in for the ad framework's banner plug-in type.
package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;

public interface IBanner {
    boolean checkBanner(AdConfigItemBean config);

    View createBannerView(AdConfigItemBean config, IBannerCallback callback);
}
