/*
 * Runnable that calls the free audio activity's loadCategories each time it is run.
 */
package avalon.iringtone.iphoneringtone;

class FreeAudioLoadRunnable
implements Runnable {
    final IOSFreeAudioActivity activity;

    FreeAudioLoadRunnable(IOSFreeAudioActivity iOSFreeAudioActivity) {
        this.activity = iOSFreeAudioActivity;
    }

    @Override
    public void run() {
        this.activity.loadCategories();
    }
}
