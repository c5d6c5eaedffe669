/* Stand-in for the mobile ads SDK, an ad service that is not rebuilt: see MobileAds. */
package com.google.android.gms.ads;

/** The media of a native ad. */
public interface MediaContent {
}
