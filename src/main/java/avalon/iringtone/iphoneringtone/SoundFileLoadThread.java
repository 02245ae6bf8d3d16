package avalon.iringtone.iphoneringtone;

import ringroid.soundfile.LoadOptions;
import ringroid.soundfile.SoundFile;
import ringroid.soundfile.SoundPlayer;

/**
 * Decodes the editor's source file off the UI thread and builds its player. Results go straight
 * into the activity's fields.
 */
class SoundFileLoadThread
extends Thread {
    final IOSRingtoneEditorActivity activity;
    private final LoadOptions loadOptions;

    SoundFileLoadThread(IOSRingtoneEditorActivity iosRingtoneEditorActivity, LoadOptions options) {
        this.activity = iosRingtoneEditorActivity;
        this.loadOptions = options;
    }

    private void showLoadFailure() {
        this.activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.showMessage("Failed to load music");
            }
        });
    }

    @Override
    public void run() {
        try {
            this.activity.soundFile = SoundFile.create(this.activity.sourceFile.getAbsolutePath(), this.loadOptions);
            // A null result and a thrown exception end the same way: the dialog is dismissed and
            // the failure is shown before the editor closes.
            if (this.activity.soundFile == null) {
                this.activity.progressDialog.dismiss();
                showLoadFailure();
                return;
            }
            this.activity.player = new SoundPlayer(this.activity.soundFile);
        }
        catch (Exception exception) {
            this.activity.progressDialog.dismiss();
            exception.printStackTrace();
            showLoadFailure();
            return;
        }
        this.activity.progressDialog.dismiss();
        // Completion reaches the handler only while shouldContinue is set. Otherwise cancelled
        // closes the activity and exits the process.
        if (this.activity.shouldContinue) {
            this.activity.handler.post(new LoadDoneRunnable(this));
            return;
        }
        if (this.activity.cancelled) {
            this.activity.finish();
            System.exit(0);
        }
    }
}
