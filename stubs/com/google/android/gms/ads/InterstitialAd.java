// Stand-in for the ad SDK's interstitial ad: ad services are not rebuilt here. No ad ever loads,
// so it never reports itself loaded and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id; there is nothing to ask for it. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Load request: nothing loads. */
    public void loadAd(AdRequest request) {
    }

    /** Whether an ad has loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad: there is none. */
    public void show() {
    }
}
