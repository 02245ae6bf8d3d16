// Part of a small stand-in for the ringroid.soundfile library, which can't be had: what
// SoundFile.create is told, the progress listener.
package ringroid.soundfile;

public class LoadOptions {

    final ProgressListener listener;

    public LoadOptions(ProgressListener listener) {
        this.listener = listener;
    }
}
