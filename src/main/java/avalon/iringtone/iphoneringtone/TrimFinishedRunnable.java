/*
 * Carries the title, output path and duration from the trim thread to the handler's thread and
 * calls the editor's onTrimFinished there; the thread reference is only used to reach the
 * activity.
 */
package avalon.iringtone.iphoneringtone;

class TrimFinishedRunnable implements Runnable {
    final RingtoneTrimThread trimThread;
    private final int duration;
    private final String outPath;
    private final CharSequence title;

    TrimFinishedRunnable(RingtoneTrimThread ringtoneTrimThread, CharSequence title, String outPath, int duration) {
        this.trimThread = ringtoneTrimThread;
        this.title = title;
        this.outPath = outPath;
        this.duration = duration;
    }

    public void run() {
        this.trimThread.activity.onTrimFinished(this.title, this.outPath, this.duration);
    }
}
