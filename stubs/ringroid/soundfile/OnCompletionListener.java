// Part of a small stand-in for the ringroid.soundfile library, which can't be had: told when
// playback reaches its end.
package ringroid.soundfile;

public interface OnCompletionListener {

    void onCompletion();
}
