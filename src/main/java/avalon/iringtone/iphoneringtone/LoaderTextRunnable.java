/*
 * Delayed step of the editor's result message: it sets the text on the overlay, then fades the
 * overlay to full opacity over 1000 ms with LoaderAnimatorListener attached, which closes the
 * editor afterwards. Removing its own callbacks first drops any other pending post of this
 * runnable.
 */
package avalon.iringtone.iphoneringtone;

import android.annotation.SuppressLint;
import android.os.Handler;

class LoaderTextRunnable implements Runnable {
    final IOSRingtoneEditorActivity activity;
    private final Handler handler;
    private final String text;

    LoaderTextRunnable(IOSRingtoneEditorActivity iOSRingtoneEditorActivity, Handler handler, String text) {
        this.activity = iOSRingtoneEditorActivity;
        this.handler = handler;
        this.text = text;
    }

    @SuppressLint({"NewApi"})
    public void run() {
        this.handler.removeCallbacks(this);
        this.activity.loaderText.setText("" + this.text);
        this.activity.findViewById(R.id.rl_loader).animate().alphaBy(0.0f).alpha(1.0f).setDuration(1000).setListener(new LoaderAnimatorListener(this)).start();
    }
}
