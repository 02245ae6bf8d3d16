/*
 * Shows a message in the ringtone select screen's loader panel: it sets the loader text, then
 * fades rl_loader to full opacity over one second, after which SelectLoaderFadeListener stops the
 * animation and hides the panel.
 */
package avalon.iringtone.iphoneringtone;

import android.annotation.SuppressLint;
import android.os.Handler;

class SelectLoaderTextRunnable
implements Runnable {
    final IOSRingtoneSelectActivity activity;
    private final Handler handler;
    private final String text;

    SelectLoaderTextRunnable(IOSRingtoneSelectActivity iosRingtoneSelectActivity, Handler handler, String text) {
        this.activity = iosRingtoneSelectActivity;
        this.handler = handler;
        this.text = text;
    }

    @Override
    @SuppressLint(value={"NewApi"})
    public void run() {
        // Removing this instance from the handler first drops any pending post of it, so a queued
        // copy does not replay the message.
        this.handler.removeCallbacks(this);
        this.activity.loaderText.setText("" + this.text);
        this.activity.findViewById(R.id.rl_loader).animate().alphaBy(0.0f).alpha(1.0f).setDuration(1000L).setListener(new SelectLoaderFadeListener(this)).start();
    }
}
