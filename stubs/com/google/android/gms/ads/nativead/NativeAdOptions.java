/* Stand-in for the mobile ads SDK, an ad service that is not rebuilt: see MobileAds. */
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
