package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for the banner view of Google's mobile ads SDK (not served, no network here): a plain
 * view showing the word "Ad" and the ad unit id once an ad is requested.
 */
public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        setText("Ad " + adUnitId);
    }
}
