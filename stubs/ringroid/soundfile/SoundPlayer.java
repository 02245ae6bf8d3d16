// Part of a small stand-in for the ringroid.soundfile library, which can't be had: plays a
// SoundFile's samples through AudioTrack, from a start to an end sample, and tells its listener
// on the main thread when the end is reached.
package ringroid.soundfile;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SoundPlayer {

    private final SoundFile soundFile;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean playing;
    private volatile int generation;
    private volatile int position;
    private OnCompletionListener listener;

    public SoundPlayer(SoundFile soundFile) {
        this.soundFile = soundFile;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The sample (per channel) that playback has reached. */
    public int getCurrentPosition() {
        return position;
    }

    /** Plays from sample start up to sample end (per channel). */
    public void play(int start, int end) {
        pause();
        final int channels = soundFile.getChannels();
        final int last = Math.min(end, soundFile.getNumSamples());
        int channelMask = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(soundFile.getSampleRate(), channelMask,
                AudioFormat.ENCODING_PCM_16BIT), soundFile.getSamplesPerFrame() * channels * 2);
        final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, soundFile.getSampleRate(),
                channelMask, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        final int run = ++generation;
        position = Math.max(0, start);
        playing = true;
        track.play();
        new Thread() {
            @Override
            public void run() {
                short[] samples = soundFile.getSamples();
                int chunk = soundFile.getSamplesPerFrame();
                ByteBuffer pcm = ByteBuffer.allocate(chunk * channels * 2).order(ByteOrder.LITTLE_ENDIAN);
                while (generation == run && position < last) {
                    int count = Math.min(chunk, last - position);
                    pcm.clear();
                    pcm.asShortBuffer().put(samples, position * channels, count * channels);
                    track.write(pcm.array(), 0, count * channels * 2);
                    position += count;
                }
                boolean reachedEnd = generation == run;
                if (reachedEnd) {
                    playing = false;
                }
                track.stop();
                track.release();
                if (reachedEnd && listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCompletion();
                        }
                    });
                }
            }
        }.start();
    }

    public void pause() {
        generation++;
        playing = false;
    }
}
