// Part of a small stand-in for the ringroid.soundfile library, which can't be had: a sound read
// into 16-bit samples, from MP3 (decoded by JLayer) or 16-bit PCM WAV, with a gain per frame for
// the waveform. It writes a run of its frames back out, as MP3 by copying the source's frames,
// or as WAV.
package ringroid.soundfile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.decoder.SampleBuffer;

public class SoundFile {

    private static final int WAV_SAMPLES_PER_FRAME = 1152;
    private static final int[][] MP3_BITRATES = {
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160},
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320}};
    private static final int[] MP3_RATES = {44100, 48000, 32000};

    private final File file;
    private int sampleRate;
    private int channels;
    private int samplesPerFrame;
    private int numFrames;
    private int numSamples;
    private int[] frameGains = new int[256];
    private short[] samples = new short[1 << 16];
    private int[] frameOffsets;
    private int[] frameLengths;

    private SoundFile(File file) {
        this.file = file;
    }

    /** Reads an .mp3 or .wav file; null for any other extension. */
    public static SoundFile create(String path, LoadOptions options) throws IOException {
        String name = path.toLowerCase(Locale.ROOT);
        SoundFile soundFile = new SoundFile(new File(path));
        ProgressListener listener = options == null ? null : options.listener;
        if (name.endsWith(".mp3")) {
            soundFile.readMp3(listener);
        } else if (name.endsWith(".wav")) {
            soundFile.readWav(listener);
        } else {
            return null;
        }
        return soundFile;
    }

    /** The extensions create reads. */
    public static String[] getSupportedExtensions() {
        return new String[]{"mp3", "wav"};
    }

    /** Reads the file at path again; throws when it can't be read. */
    public static void checkReadable(String path, ProgressListener listener) throws IOException {
        SoundFile soundFile = create(path, new LoadOptions(listener));
        if (soundFile == null || soundFile.getNumFrames() == 0) {
            throw new IOException("Can't read " + path);
        }
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    /** Samples per channel in one frame. */
    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    public double getSecondsPerFrame() {
        return samplesPerFrame / (double) sampleRate;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    /** Interleaved samples, frame after frame. */
    public short[] getSamples() {
        return samples;
    }

    /** Samples per channel in the whole sound. */
    public int getNumSamples() {
        return numSamples;
    }

    /** Writes count frames from startFrame as an MP3, copying the source's frames. */
    public void writeMp3File(File out, int startFrame, int count) throws IOException {
        if (frameOffsets == null) {
            throw new IOException("Not an MP3 source: " + file);
        }
        int end = Math.min(startFrame + count, numFrames);
        try (RandomAccessFile in = new RandomAccessFile(file, "r");
             OutputStream output = new FileOutputStream(out)) {
            for (int i = Math.max(0, startFrame); i < end; i++) {
                byte[] frame = new byte[frameLengths[i]];
                in.seek(frameOffsets[i]);
                in.readFully(frame);
                output.write(frame);
            }
        }
    }

    /** Writes count frames from startFrame as a 16-bit PCM WAV. */
    public void writeWavFile(File out, int startFrame, int count) throws IOException {
        int from = Math.max(0, startFrame) * samplesPerFrame;
        int to = Math.min(Math.min(startFrame + count, numFrames) * samplesPerFrame, numSamples);
        int n = Math.max(0, to - from) * channels;
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        wav.put(ascii("RIFF")).putInt(36 + 2 * n).put(ascii("WAVEfmt ")).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(sampleRate)
                .putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
                .put(ascii("data")).putInt(2 * n);
        for (int i = 0; i < n; i++) {
            wav.putShort(samples[from * channels + i]);
        }
        try (OutputStream output = new FileOutputStream(out)) {
            output.write(wav.array());
        }
    }

    private void readMp3(ProgressListener listener) throws IOException {
        byte[] data = readAll();
        frameOffsets = new int[256];
        frameLengths = new int[256];
        Bitstream bitstream = new Bitstream(new ByteArrayInputStream(data));
        Decoder decoder = new Decoder();
        int offset = firstMp3Frame(data);
        try {
            int length;
            while (offset >= 0 && (length = mp3FrameLength(data, offset)) > 0 && offset + length <= data.length) {
                Header header = bitstream.readFrame();
                if (header == null) {
                    break;
                }
                if (numFrames == 0 && isLengthHeaderFrame(data, offset)) {
                    // Holds the file's length, not audio: neither counted, drawn nor copied.
                    bitstream.closeFrame();
                    offset += length;
                    continue;
                }
                SampleBuffer buffer = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                bitstream.closeFrame();
                if (numFrames == 0) {
                    sampleRate = buffer.getSampleFrequency();
                    channels = buffer.getChannelCount();
                    samplesPerFrame = header.version() == Header.MPEG1 ? 1152 : 576;
                }
                if (numFrames == frameOffsets.length) {
                    frameOffsets = Arrays.copyOf(frameOffsets, numFrames * 2);
                    frameLengths = Arrays.copyOf(frameLengths, numFrames * 2);
                }
                frameOffsets[numFrames] = offset;
                frameLengths[numFrames] = length;
                addFrame(buffer.getBuffer(), buffer.getBufferLength());
                offset += length;
                if (listener != null && !listener.reportProgress(offset / (double) data.length)) {
                    break;
                }
            }
        } catch (JavaLayerException e) {
            throw new IOException("Can't decode " + file, e);
        }
        if (numFrames == 0) {
            throw new IOException("No MP3 frames in " + file);
        }
    }

    private void readWav(ProgressListener listener) throws IOException {
        byte[] data = readAll();
        ByteBuffer wav = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (data.length < 12 || !"RIFF".equals(ascii(data, 0)) || !"WAVE".equals(ascii(data, 8))) {
            throw new IOException("Not a WAV file: " + file);
        }
        int dataStart = -1;
        int dataLength = 0;
        for (int pos = 12; pos + 8 <= data.length; ) {
            String id = ascii(data, pos);
            int size = wav.getInt(pos + 4);
            if (id.equals("fmt ")) {
                channels = wav.getShort(pos + 10);
                sampleRate = wav.getInt(pos + 12);
                if (wav.getShort(pos + 8) != 1 || wav.getShort(pos + 22) != 16) {
                    throw new IOException("Only 16-bit PCM WAV is read: " + file);
                }
            } else if (id.equals("data")) {
                dataStart = pos + 8;
                dataLength = Math.min(size, data.length - dataStart);
                break;
            }
            pos += 8 + size + (size & 1);
        }
        if (channels <= 0 || dataStart < 0) {
            throw new IOException("No PCM data in " + file);
        }
        samplesPerFrame = WAV_SAMPLES_PER_FRAME;
        int frameBytes = samplesPerFrame * channels * 2;
        short[] frame = new short[samplesPerFrame * channels];
        for (int at = 0; at + channels * 2 <= dataLength; at += frameBytes) {
            int count = Math.min(frameBytes, dataLength - at) / 2;
            for (int i = 0; i < count; i++) {
                frame[i] = wav.getShort(dataStart + at + 2 * i);
            }
            addFrame(frame, count);
            if (listener != null && !listener.reportProgress(Math.min(1.0, (at + frameBytes) / (double) dataLength))) {
                break;
            }
        }
    }

    /** Appends one frame of interleaved samples, padded with silence, and its gain. */
    private void addFrame(short[] frame, int count) {
        int frameSize = samplesPerFrame * channels;
        count = Math.min(count, frameSize);
        if ((numFrames + 1) * frameSize > samples.length) {
            samples = Arrays.copyOf(samples, Math.max(samples.length * 2, (numFrames + 1) * frameSize));
        }
        if (numFrames == frameGains.length) {
            frameGains = Arrays.copyOf(frameGains, numFrames * 2);
        }
        int start = numFrames * frameSize;
        System.arraycopy(frame, 0, samples, start, count);
        Arrays.fill(samples, start + count, start + frameSize, (short) 0);
        double sum = 0;
        for (int i = 0; i < count; i++) {
            sum += frame[i] * (double) frame[i];
        }
        frameGains[numFrames++] = count == 0 ? 0 : (int) Math.sqrt(sum / count);
        numSamples += count / channels;
    }

    private byte[] readAll() throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            return data;
        }
    }

    /** The offset of the first MP3 frame, after any ID3v2 tag; -1 if there is none. */
    private static int firstMp3Frame(byte[] data) {
        int offset = 0;
        if (data.length > 10 && "ID3".equals(new String(data, 0, 3, StandardCharsets.ISO_8859_1))) {
            offset = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
        }
        for (; offset + 4 <= data.length; offset++) {
            if (mp3FrameLength(data, offset) > 0) {
                return offset;
            }
        }
        return -1;
    }

    /** Whether the frame at offset carries a "Xing" or "Info" tag just after its side information. */
    private static boolean isLengthHeaderFrame(byte[] data, int offset) {
        boolean mpeg1 = ((data[offset + 1] >> 3) & 3) == 3;
        boolean mono = ((data[offset + 3] >> 6) & 3) == 3;
        int at = offset + 4 + (mpeg1 ? (mono ? 17 : 32) : (mono ? 9 : 17));
        String tag = at + 4 <= data.length ? ascii(data, at) : "";
        return tag.equals("Xing") || tag.equals("Info");
    }

    /** The length of the MPEG layer III frame whose header is at offset; -1 if there is none. */
    private static int mp3FrameLength(byte[] data, int offset) {
        if (offset + 4 > data.length || (data[offset] & 0xff) != 0xff || (data[offset + 1] & 0xe6) != 0xe2) {
            return -1;
        }
        int version = (data[offset + 1] >> 3) & 3;
        int bitrate = (data[offset + 2] >> 4) & 15;
        int rate = (data[offset + 2] >> 2) & 3;
        if (version == 1 || bitrate == 0 || bitrate == 15 || rate == 3) {
            return -1;
        }
        boolean mpeg1 = version == 3;
        int sampleRate = MP3_RATES[rate] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
        int padding = (data[offset + 2] >> 1) & 1;
        return (mpeg1 ? 144000 : 72000) * MP3_BITRATES[mpeg1 ? 1 : 0][bitrate] / sampleRate + padding;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static String ascii(byte[] data, int offset) {
        return new String(data, offset, 4, StandardCharsets.US_ASCII);
    }
}
