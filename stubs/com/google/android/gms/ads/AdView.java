/* Stand-in for the mobile ads SDK, an ad service that is not rebuilt: see MobileAds. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner slot: loadAd shows a plain test banner, then tells the listener. */
public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView banner = new TextView(getContext());
            banner.setText("Test banner ad");
            banner.setGravity(Gravity.CENTER);
            banner.setBackgroundColor(Color.rgb(0xFF, 0xF3, 0xC4));
            banner.setTextColor(Color.BLACK);
            banner.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
            removeAllViews();
            addView(banner);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
