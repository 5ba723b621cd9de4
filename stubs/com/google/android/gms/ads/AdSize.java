// Stand-in for Google Mobile Ads, which no registry here serves: a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int width;
    final int height;

    /**
     * This constructor is package-private in this stub, but public in Google Mobile Ads.
     */
    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An adaptive banner is 15% of the screen's height, from 50 to 90 dp. */
    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int screenHeight = context.getResources().getConfiguration().screenHeightDp;
        return new AdSize(width, Math.max(50, Math.min(90, screenHeight * 15 / 100)));
    }
}
