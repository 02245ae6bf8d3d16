/*
 * Refreshes the editor's existingFiles with the file names in AppConfig.downloadDir. The list is
 * cleared first, so a missing directory or a null listing leaves it empty;
 * RingtoneNameDialogListener checks it for name clashes.
 */
package avalon.iringtone.iphoneringtone;

import avalon.iringtone.iphoneringtone.utility.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

class RingtoneDirScanTask implements Runnable {
    final IOSRingtoneEditorActivity activity;

    RingtoneDirScanTask(IOSRingtoneEditorActivity iOSRingtoneEditorActivity) {
        this.activity = iOSRingtoneEditorActivity;
    }

    public void run() {
        this.activity.existingFiles.clear();
        File file = new File(AppConfig.downloadDir);
        if (file.exists()) {
            String[] list = file.list();
            if (list != null) {
                this.activity.existingFiles = new ArrayList<>(Arrays.asList(list));
            }
        }
    }
}
