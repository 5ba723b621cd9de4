/*
 * Fills an ad row of the font list with a banner: bindAd builds a fresh AdView sized to the screen
 * width, swaps it in for whatever the recycled row held and requests an ad.
 */
package com.dorvivio.android.font.free;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * An ad row of the font list: its layout is a FrameLayout that a banner is loaded into.
 */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    private Context context;

    public NativeAdViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    public void bindAd() {
        AdView adView = new AdView(context);
        adView.setAdUnitId(context.getString(R.string.banner));
        // An adaptive banner for the full screen width in dp, so its height is chosen to fit that
        // width.
        adView.setAdSize(AdSize.getPortraitAnchoredAdaptiveBannerAdSize(context, context.getResources().getConfiguration().screenWidthDp));
        ((FrameLayout) itemView).removeAllViews();
        ((FrameLayout) itemView).addView(adView);
        // Every bind requests a new ad, also when a row is recycled.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
