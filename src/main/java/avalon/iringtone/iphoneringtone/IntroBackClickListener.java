/*
 * Forwards a click on its view to the intro activity's goToPreviousPage.
 */
package avalon.iringtone.iphoneringtone;

import android.view.View;

/**
 * Click handler that calls goToPreviousPage on the intro.
 */
class IntroBackClickListener
implements View.OnClickListener {
    final IOSIntroActivity activity;

    IntroBackClickListener(IOSIntroActivity iOSIntroActivity) {
        this.activity = iOSIntroActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goToPreviousPage();
    }
}
