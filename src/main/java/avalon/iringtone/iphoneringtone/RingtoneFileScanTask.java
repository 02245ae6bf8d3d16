/*
 * Rebuilds the audio list activity's downloadedPaths from the names of the files in the download
 * folder.
 */
package avalon.iringtone.iphoneringtone;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import avalon.iringtone.iphoneringtone.utility.AppConfig;

class RingtoneFileScanTask
implements Runnable {
    final IOSAudioListActivity activity;

    RingtoneFileScanTask(IOSAudioListActivity iOSAudioListActivity) {
        this.activity = iOSAudioListActivity;
    }

    @Override
    public void run() {
        // If the folder is missing or cannot be listed, the list stays empty; otherwise a fresh
        // list replaces it.
        this.activity.downloadedPaths.clear();
        File file = new File(AppConfig.downloadDir);
        if (file.exists()) {
            String[] fileNames = file.list();
            if (fileNames != null) {
                this.activity.downloadedPaths = new ArrayList<>(Arrays.asList(fileNames));
            }
        }
    }
}
