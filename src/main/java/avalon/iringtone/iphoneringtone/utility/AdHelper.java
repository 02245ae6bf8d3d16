package avalon.iringtone.iphoneringtone.utility;

import android.content.Context;

import avalon.iringtone.iphoneringtone.R;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.j;

/**
 * Every method swallows all exceptions, so ad errors never reach callers.
 */
public class AdHelper {

    static j interstitial = null;
    public static void showInterstitial()
    {
        try {
            if (interstitial.a()) {
                interstitial.b();
            }

        }
        catch (Exception e)
        {

        }
    }

    public static void loadInterstitial(Context mContext)
    {
        try {
            // Each call replaces the previously held instance.
            interstitial = new j(mContext);
            interstitial.a(mContext.getString(R.string.full));
            d_2 adRequest = new f_2().a();
            interstitial.a(adRequest);
        }
        catch (Exception e)
        {

        }
    }

    public static void loadBanner(AdView adBanner)
    {
        try {
            d_2 adRequest = new f_2().a();
            adBanner.a(adRequest);
        }
        catch (Exception e)
        {
        }
    }
}
