/*
 * Click handler for the intro's next control; each click advances one page through the activity's
 * goToNextPage.
 */
package avalon.iringtone.iphoneringtone;

import android.view.View;

class IntroNextClickListener
implements View.OnClickListener {
    final IOSIntroActivity activity;

    IntroNextClickListener(IOSIntroActivity iOSIntroActivity) {
        this.activity = iOSIntroActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goToNextPage();
    }
}
