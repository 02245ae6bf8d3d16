/*
 * Leaves the splash for the main screen: it stores and starts the intent, finishes the splash so
 * back does not return to it, and applies a fade transition.
 */
package avalon.iringtone.iphoneringtone;

import android.content.Intent;

class SplashToMainRunnable
implements Runnable {
    final IOSSplashActivity activity;

    SplashToMainRunnable(IOSSplashActivity iOSSplashActivity) {
        this.activity = iOSSplashActivity;
    }

    @Override
    public void run() {
        this.activity.nextIntent = new Intent(this.activity, IOSMainScreenActivity.class);
        this.activity.startActivity(this.activity.nextIntent);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
