/*
 * Progress listener that returns true for every fraction, so the readability check in
 * RingtoneTrimThread is never asked to stop.
 */
package avalon.iringtone.iphoneringtone;

class TrimAlwaysContinueListener implements ringroid.soundfile.ProgressListener {
    final RingtoneTrimThread trimThread;

    TrimAlwaysContinueListener(RingtoneTrimThread ringtoneTrimThread) {
        this.trimThread = ringtoneTrimThread;
    }

    public boolean reportProgress(double fraction) {
        return true;
    }
}
