// Part of a small stand-in for the ringroid.soundfile library, which can't be had: a progress
// listener for decoding.
package ringroid.soundfile;

public interface ProgressListener {

    /** Reports the fraction done, 0 to 1. Returning false asks the work to stop. */
    boolean reportProgress(double fractionComplete);
}
