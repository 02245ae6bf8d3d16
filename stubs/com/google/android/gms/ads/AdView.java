// Stand-in for the ad SDK's banner view: ad services are not rebuilt here. It takes the banner's
// place in a layout, stays empty and never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Load request: no ad is ever served, so the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
