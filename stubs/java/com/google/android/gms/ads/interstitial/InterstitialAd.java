/* Stand-in for the mobile ads SDK, which no registry here serves (see README): no ad network is asked. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/** Every load succeeds at once; showing the ad only logs that it was shown. As with a real ad, each loaded ad shows once. */
public class InterstitialAd {

    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        // Ignores its arguments and calls back at once; the SDK loads asynchronously.
        callback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
        if (shown) {
            Log.i("Ads", "interstitial already shown");
            return;
        }
        shown = true;
        Log.i("Ads", "interstitial shown");
    }
}
