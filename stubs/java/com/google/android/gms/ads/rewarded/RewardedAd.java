/* Stand-in for the mobile ads SDK, which no registry here serves (see README): no ad network is asked. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Every load succeeds at once; showing the video logs it and rewards the player as if it was watched.
 * As with a real ad, each loaded ad shows once.
 */
public class RewardedAd {

    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        // Ignores its arguments and calls back at once; the SDK loads asynchronously.
        callback.onAdLoaded(new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (shown) {
            Log.i("Ads", "rewarded video already shown");
            return;
        }
        shown = true;
        Log.i("Ads", "rewarded video shown");
        listener.onUserEarnedReward(new RewardItem());
    }
}
