/*
 * Sends a click on its view to the privacy policy activity's onBackPressed, so the on-screen back
 * control acts like the system back key.
 */
package avalon.iringtone.iphoneringtone;

import android.view.View;

class PrivacyPolicyBackListener implements View.OnClickListener {
    final IOSPrivacyPolicyActivity activity;

    PrivacyPolicyBackListener(IOSPrivacyPolicyActivity iOSPrivacyPolicyActivity) {
        this.activity = iOSPrivacyPolicyActivity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
