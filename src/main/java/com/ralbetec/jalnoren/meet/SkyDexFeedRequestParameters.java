package com.ralbetec.jalnoren.meet;

import java.util.HashMap;
import java.util.Map;

public class SkyDexFeedRequestParameters {
    private final int appConfirmPolicy;
    private int width;
    private int height;
    private final Map<String, String> extras = new HashMap<String, String>();

    private SkyDexFeedRequestParameters(Builder builder) {
        this.appConfirmPolicy = builder.appConfirmPolicy;
    }

    public int getAPPConfirmPolicy() {
        return appConfirmPolicy;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public static class Builder {
        private int appConfirmPolicy;

        public Builder downloadAppConfirmPolicy(int policy) {
            this.appConfirmPolicy = policy;
            return this;
        }

        public SkyDexFeedRequestParameters build() {
            return new SkyDexFeedRequestParameters(this);
        }
    }
}
