/*
 * Runnable that calls the editor activity's onSoundFileLoaded, reached through the owning load
 * thread.
 */
package avalon.iringtone.iphoneringtone;

class LoadDoneRunnable
implements Runnable {
    final SoundFileLoadThread owner;

    LoadDoneRunnable(SoundFileLoadThread soundFileLoadThread) {
        this.owner = soundFileLoadThread;
    }

    @Override
    public void run() {
        this.owner.activity.onSoundFileLoaded();
    }
}
