// Stand-in for the ad SDK's interstitial ad: ad services are not rebuilt here. No ad ever loads,
// so it never reports itself loaded and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class j {

    public j(Context context) {
    }

    /** Sets the ad unit id; there is nothing to ask for it. */
    public void a(String adUnitId) {
    }

    /** Load request: nothing loads. */
    public void a(d_2 request) {
    }

    /** Whether an ad has loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad: there is none. */
    public void b() {
    }
}
