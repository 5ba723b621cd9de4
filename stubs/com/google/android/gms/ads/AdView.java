// Stand-in for Google Mobile Ads, which no registry here serves: once loaded, a banner is a plain
// grey strip of the ad's height with the word "Ad" on it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * This stub is a TextView, whereas the real AdView is a ViewGroup.
 */
public class AdView extends TextView {
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The ID is ignored here; the real AdView stores it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * A null ad size gives a NullPointerException here; the real AdView throws
     * IllegalStateException.
     */
    public void loadAd(AdRequest adRequest) {
        setHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad");
    }

    /**
     * Pause, resume and destroy do nothing here, unlike the real AdView.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
