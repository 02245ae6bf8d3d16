/*
 * Fills the saved-ringtone activity's paths with the file names in the download folder, then posts
 * MyRingtoneEmptyStateRunnable to the UI thread to refresh the view.
 */
package avalon.iringtone.iphoneringtone;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import avalon.iringtone.iphoneringtone.utility.AppConfig;

class MyRingtoneListLoader
implements Runnable {
    final IOSMyRingtoneListActivity activity;

    MyRingtoneListLoader(IOSMyRingtoneListActivity iOSMyRingtoneListActivity) {
        this.activity = iOSMyRingtoneListActivity;
    }

    @Override
    public void run() {
        this.activity.paths.clear();
        File file = new File(AppConfig.downloadDir);
        // When the folder is missing, paths stays cleared and no UI update is posted.
        if (file.exists()) {
            String[] fileNames = file.list();
            if (fileNames != null) {
                // A new list replaces the old one; if listing returns null, the cleared list is
                // kept.
                this.activity.paths = new ArrayList<>(Arrays.asList(fileNames));
            }
            this.activity.runOnUiThread(new MyRingtoneEmptyStateRunnable(this));
        }
    }
}
