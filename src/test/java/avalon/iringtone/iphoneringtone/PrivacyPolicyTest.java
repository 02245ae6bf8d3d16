/*
 * Checks that the privacy screen loads the hosted page when the network is up, and the page
 * bundled in assets with a toast when it is not. No page actually renders, so each test reads the
 * last URL the WebView was asked to load through its Robolectric shadow.
 */
package avalon.iringtone.iphoneringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    private static String loaded(IOSPrivacyPolicyActivity policy) {
        return shadowOf((WebView) policy.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    @Test
    public void onlineLoadsTheHostedPageAndBackCloses() {
        TestHost.online();
        IOSPrivacyPolicyActivity policy = Robolectric.buildActivity(IOSPrivacyPolicyActivity.class).setup().get();
        assertEquals("http://publisher.example/2018/02/privacy-policy.html", loaded(policy));
        policy.findViewById(R.id.ivbtn_back).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void offlineLoadsTheBundledPage() throws Exception {
        TestHost.offline();
        IOSPrivacyPolicyActivity policy = Robolectric.buildActivity(IOSPrivacyPolicyActivity.class).setup().get();
        assertEquals("file:///android_asset/Privacypolicy.html", loaded(policy));
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        // The first byte read must be positive, which shows the bundled file the offline path
        // loads is present and not empty.
        assertTrue(policy.getAssets().open("Privacypolicy.html").read() > 0);
    }
}
