package avalon.iringtone.iphoneringtone;

/**
 * Carries the title, output path and duration from the trim thread to onTrimFinished.
 */
class TrimFinishedRunnable implements Runnable {
    final RingtoneTrimThread trimThread;
    private final int duration;
    private final String outPath;
    private final CharSequence title;

    TrimFinishedRunnable(RingtoneTrimThread ringtoneTrimThread, CharSequence charSequence, String str, int i) {
        this.trimThread = ringtoneTrimThread;
        this.title = charSequence;
        this.outPath = str;
        this.duration = i;
    }

    public void run() {
        this.trimThread.activity.onTrimFinished(this.title, this.outPath, this.duration);
    }
}
