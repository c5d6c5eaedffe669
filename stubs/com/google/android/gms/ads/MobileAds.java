/*
 * Stand-in for the mobile ads SDK (com.google.android.gms.ads), which no registry here serves: an
 * ad service that is not rebuilt. It fills requests with plain test ads, answering on the main
 * thread after the call returns, as a live ad network would.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    /** Reports the one stand-in adapter as ready. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdapterStatus ready = new AdapterStatus("Stand-in test ads ready", 0);
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(
                () -> Collections.singletonMap(MobileAds.class.getName(), ready)));
    }
}
