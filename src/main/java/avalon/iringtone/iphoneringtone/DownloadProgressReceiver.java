/*
 * Turns download progress sent through a ResultReceiver into updates of the audio list screen's
 * progress dialog. Only results with code 8344 are handled, and their bundle carries a progress
 * value where -1 means failure and 100 means done. Failure and completion both dismiss the dialog
 * and show a toast, and completion also records the activity's current songPath in
 * downloadedPaths.
 */
package avalon.iringtone.iphoneringtone;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.widget.Toast;

import avalon.iringtone.iphoneringtone.utility.IOSMyApplication;

class DownloadProgressReceiver
extends ResultReceiver {
    final IOSAudioListActivity activity;

    public DownloadProgressReceiver(IOSAudioListActivity iOSAudioListActivity, Handler handler) {
        super(handler);
        this.activity = iOSAudioListActivity;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle bundle) {
        super.onReceiveResult(resultCode, bundle);
        // Results with any other code are ignored.
        if (resultCode == 8344) {
            int progress = bundle.getInt("progress");
            // -1 signals a failed download
            if (progress == -1) {
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                Toast.makeText(IOSMyApplication.appContext, "File download failed !", Toast.LENGTH_SHORT).show();
                return;
            }
            // Intermediate values such as 42 only move the dialog bar and are logged; nothing else
            // happens until 100 arrives.
            this.activity.progressDialog.setProgress(progress);
            Log.i("Progress", "" + progress);
            if (progress == 100) {
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.dismiss();
                }
                // Adding songPath to downloadedPaths updates the activity's list without
                // rescanning the download folder.
                this.activity.downloadedPaths.add(this.activity.songPath);
                this.activity.progressDialog.dismiss();
                Toast.makeText(IOSMyApplication.appContext, "File download Successfully !", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
