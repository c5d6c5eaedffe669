/* Stand-in for the mobile ads SDK, an ad service that is not rebuilt: see MobileAds. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
