// Stand-in for the ad framework's ad configuration item.
package com.jalnoren.bean;

public class AdConfigItemBean {
    private final String adFormat;
    private final String adAppId;
    private final String adUnitId;

    public AdConfigItemBean(String adFormat, String adAppId, String adUnitId) {
        this.adFormat = adFormat;
        this.adAppId = adAppId;
        this.adUnitId = adUnitId;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
