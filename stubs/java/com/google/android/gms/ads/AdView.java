/* Stand-in for the mobile ads SDK, which no registry here serves (see README): no ad network is asked. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** The banner: once loaded it shows a plain "Ad" strip where a real banner would be. */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Needs no ad size or unit ID first, unlike the SDK, which throws.
     */
    public void loadAd(AdRequest adRequest) {
        setText("Ad");
    }
}
