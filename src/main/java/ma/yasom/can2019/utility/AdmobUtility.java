/*
 * Builds a banner AdView for the app's ad unit id, attaches it to the given container and starts
 * loading one ad.
 */
package ma.yasom.can2019.utility;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ma.yasom.can2019.config.Constant;

/**
 * Puts the banner ad of Constant.BANNER_ADMOD_KEY into a screen's ad container.
 */
public class AdmobUtility {

    public static void initBannerAdsOnActivity(Activity activity, ViewGroup container, Context context) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(Constant.BANNER_ADMOD_KEY);
        // The view is attached before loading, so the banner fills its spot once the ad arrives.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
