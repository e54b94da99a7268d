package com.ralbetec.jalnoren.meet;

/** One feed ad, wrapping the SDK's own response object. */
public class SkyDexFeedNetworkResponse {
    private final Object nativeResponse;

    public SkyDexFeedNetworkResponse(Object nativeResponse) {
        this.nativeResponse = nativeResponse;
    }

    public Object getNativeResponse() {
        return nativeResponse;
    }
}
