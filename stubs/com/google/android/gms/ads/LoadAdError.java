/* Stand-in for the mobile ads SDK, an ad service that is not rebuilt: see MobileAds. */
package com.google.android.gms.ads;

/** The reason a load failed; test ads never fail, so none is made here. */
public class LoadAdError {
}
