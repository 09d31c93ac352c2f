/* Stand-in for the mobile ads SDK, which no registry here serves (see README): no ad network is asked. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
