// Stand-in for the ad SDK's ad request builder: ad services are not rebuilt here.
package com.google.android.gms.ads;

public class f_2 {

    /** Builds an empty request. */
    public d_2 a() {
        return new d_2();
    }
}
