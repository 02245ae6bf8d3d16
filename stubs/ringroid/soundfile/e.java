// Part of a small stand-in for the ringroid.soundfile library, which can't be had: the file
// types it reads, and a check that a written file reads back.
package ringroid.soundfile;

import java.io.IOException;

public class e {

    /** The extensions SoundFile.create reads. */
    public static String[] a() {
        return new String[]{"mp3", "wav"};
    }

    /** Reads the file at path again; throws when it can't be read. */
    public static void a(String path, g listener) throws IOException {
        SoundFile soundFile = SoundFile.create(path, new LoadOptions(listener));
        if (soundFile == null || soundFile.getNumFrames() == 0) {
            throw new IOException("Can't read " + path);
        }
    }
}
