package com.google.android.gms.ads;

/**
 * Stand-in for the ad request of Google's mobile ads SDK: carries nothing, as the stand-in AdView
 * fetches nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
