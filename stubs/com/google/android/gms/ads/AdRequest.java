// Stand-in for the ad SDK's ad request and its builder: ad services are not rebuilt here. It
// carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Builds an empty request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
