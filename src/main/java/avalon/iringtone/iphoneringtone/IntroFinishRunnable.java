/*
 * Runnable that advances the intro activity to its next page through goToNextPage when run.
 */
package avalon.iringtone.iphoneringtone;

class IntroFinishRunnable
implements Runnable {
    final IOSIntroActivity activity;

    IntroFinishRunnable(IOSIntroActivity iOSIntroActivity) {
        this.activity = iOSIntroActivity;
    }

    @Override
    public void run() {
        this.activity.goToNextPage();
    }
}
