/*
 * Static helpers for Google Mobile Ads: loadInterstitial creates and starts loading one
 * interstitial kept in a shared static field, and showInterstitial later displays it only once
 * loading has finished. Every method swallows exceptions, so failures pass silently.
 */
package avalon.iringtone.iphoneringtone.utility;

import android.content.Context;

import avalon.iringtone.iphoneringtone.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdHelper {

    /**
     * Null until loadInterstitial runs; calling showInterstitial earlier throws inside the try and
     * the catch absorbs it.
     */
    static InterstitialAd interstitial = null;
    public static void showInterstitial()
    {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }

        }
        catch (Exception e)
        {

        }
    }

    public static void loadInterstitial(Context mContext)
    {
        try {
            // Each call replaces the previous interstitial, so only the most recently loaded one
            // can be shown.
            interstitial = new InterstitialAd(mContext);
            interstitial.setAdUnitId(mContext.getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
        catch (Exception e)
        {

        }
    }

    public static void loadBanner(AdView adBanner)
    {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            adBanner.loadAd(adRequest);
        }
        catch (Exception e)
        {
        }
    }
}
