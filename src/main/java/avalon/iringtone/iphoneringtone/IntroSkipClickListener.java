package avalon.iringtone.iphoneringtone;

import android.view.View;

/**
 * Click handler that calls goToNextPage on the intro.
 */
class IntroSkipClickListener
implements View.OnClickListener {
    final IOSIntroActivity activity;

    IntroSkipClickListener(IOSIntroActivity iOSIntroActivity) {
        this.activity = iOSIntroActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goToNextPage();
    }
}
