/*
 * Loads a sound file on a background thread, draws its per-frame gains as a waveform and lets the
 * user pick a frame range with two draggable markers, play it, trim it to a new file and register
 * that file with the media store. onCreate starts a folder scan and the load, then
 * onSoundFileLoaded sets up the selection and calls refreshWaveform, which every drag, play or
 * pause also calls. startFrame and endFrame are the shared selection that drawing, playback, the
 * time labels and saving all read. The touch, play and save-mode handlers return early until
 * player is set, while refreshWaveform needs both soundFile and player.
 */
package avalon.iringtone.iphoneringtone;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import avalon.iringtone.iphoneringtone.utility.AppConfig;
import avalon.iringtone.iphoneringtone.utility.CustomTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import ringroid.soundfile.LoadOptions;
import ringroid.soundfile.SoundFile;
import ringroid.soundfile.SoundPlayer;

/**
 * Trims the sound at the extra "path": the user drags the start and end markers over its
 * waveform, plays the selection, saves it under a name in AppConfig.downloadDir and sets it as
 * ringtone, alarm or notification sound.
 */
public class IOSRingtoneEditorActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    File sourceFile;
    SoundFile soundFile;
    SoundPlayer player;
    ProgressDialog progressDialog;
    boolean shouldContinue = true;
    boolean cancelled = false;
    long lastProgressTime;
    Handler handler = new Handler();
    /**
     * The same Handler object as handler, so work posted through either runs on one queue.
     */
    Handler uiHandler = handler;

    View firstMarker;
    View secondMarker;
    /**
     * While a flag is false, each refreshWaveform posts a fade-in for that marker.
     */
    boolean firstMarkerVisible = false;
    boolean secondMarkerVisible = false;

    final int saveMode = 1;
    int currentMode = 0;
    String ringtoneName;
    ArrayList<String> existingFiles = new ArrayList<>();
    /**
     * Index of the chosen "Set as" item; showActionDialog resets it to 0 to match the item it
     * preselects.
     */
    int selectedType = 0;
    String outputPath;
    Uri outputUri;

    CustomTextView loaderText;
    AnimationDrawable loaderAnimation;

    private ImageView waveform;
    private Bitmap waveBitmap;
    /**
     * Starts at 1, so the bar height in refreshWaveform never divides by zero, even for a file
     * whose gains are all 0.
     */
    private int maxGain = 1;
    private TextView startText;
    private TextView endText;
    private Button playButton;
    private View actionButton;
    /**
     * Makes only the first onSoundFileLoaded set the selection and maxGain; later calls, such as
     * at playback end, keep the user's range.
     */
    private boolean loaded = false;
    /**
     * startFrame is inclusive and endFrame exclusive; onTouch keeps 0 <= startFrame < endFrame <=
     * the frame count.
     */
    private int startFrame;
    private int endFrame;

    /**
     * Milliseconds from the monotonic nanoTime clock, usable for intervals but not as wall-clock
     * time.
     */
    long getCurrentTime() {
        return System.nanoTime() / 1000000;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_activity_ringtone_editor);

        waveform = (ImageView) findViewById(R.id.iv_waveform);
        firstMarker = findViewById(R.id.firstMarker);
        secondMarker = findViewById(R.id.secondMarker);
        firstMarker.setOnTouchListener(this);
        secondMarker.setOnTouchListener(this);
        startText = (TextView) findViewById(R.id.tv_start);
        endText = (TextView) findViewById(R.id.tv_end);
        playButton = (Button) findViewById(R.id.btn_play);
        playButton.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(new EditorSaveClickListener(this));
        actionButton = findViewById(R.id.btn_action);
        actionButton.setOnClickListener(new EditorActionClickListener(this));
        findViewById(R.id.ivbtn_back).setOnClickListener(new EditorBackListener(this));
        // The layout must give iv_anim an animation-list background, otherwise this cast throws
        // ClassCastException.
        loaderAnimation = (AnimationDrawable) findViewById(R.id.iv_anim).getBackground();
        loaderText = (CustomTextView) findViewById(R.id.tv_loader);

        new Thread(new RingtoneDirScanTask(this)).start();

        // The "path" extra is required, since new File(null) throws NullPointerException.
        sourceFile = new File(getIntent().getStringExtra("path"));
        lastProgressTime = getCurrentTime();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Loading...");
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new EditorCancelListener(this));
        progressDialog.show();
        // The load runs off the UI thread, reporting progress to EditorProgressUpdater through
        // LoadOptions.
        new SoundFileLoadThread(this, new LoadOptions(new EditorProgressUpdater(this))).start();
    }

    /**
     * Shows the loaded sound, not playing. The first time the whole file is selected. Also the
     * player's completion listener.
     */
    void onSoundFileLoaded() {
        if (!loaded) {
            loaded = true;
            startFrame = 0;
            // Selects the whole file: for 5000 frames, 0 to 5000.
            endFrame = soundFile.getNumFrames();
            int[] gains = soundFile.getFrameGains();
            // Finds the largest gain to scale the bars: gains {0, 3, 7, 2} give maxGain 7.
            for (int i = 0; i < endFrame; i++) {
                maxGain = Math.max(maxGain, gains[i]);
            }
        }
        // Set on every call, so when playback completes this method runs again and redraws with
        // the button back to Play.
        player.setOnCompletionListener(new EditorSoundListener(this));
        refreshWaveform();
    }

    /** Draws the frame gains, the selection and the play position, and places the markers. */
    void refreshWaveform() {
        int width = waveformWidth();
        // Before layout getHeight is 0, so the height falls back to 160 pixels.
        int height = waveform.getHeight() > 0 ? waveform.getHeight() : 160;
        int[] gains = soundFile.getFrameGains();
        // The bitmap is reused across redraws and recreated only when the size changes, which is
        // why it is erased first.
        if (waveBitmap == null || waveBitmap.getWidth() != width || waveBitmap.getHeight() != height) {
            waveBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        waveBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(waveBitmap);
        Paint paint = new Paint();
        for (int x = 0; x < width; x++) {
            // One vertical line per pixel column, sampling the frame under it; frames inside
            // [startFrame, endFrame) are blue, the rest grey.
            int frame = pixelToFrame(x);
            paint.setColor(frame >= startFrame && frame < endFrame ? Color.rgb(0x19, 0x76, 0xD2) : Color.rgb(0xB0, 0xBE, 0xC5));
            // Scales the gain to height - 2 against maxGain with a 1-pixel floor and centres it:
            // height 160, gain 7 and maxGain 7 give 158 pixels, from y 1 to 159.
            float bar = Math.max(1f, gains[Math.min(frame, soundFile.getNumFrames() - 1)] * (height - 2f) / maxGain);
            canvas.drawLine(x, (height - bar) / 2, x, (height + bar) / 2, paint);
        }
        boolean playing = player.isPlaying();
        if (playing) {
            paint.setColor(Color.rgb(0xFF, 0x8F, 0x00));
            // Turns the player's position back into a frame with the same samples-per-frame factor
            // onClick used to start playback.
            float x = frameToPixel(player.getCurrentPosition() / (float) soundFile.getSamplesPerFrame());
            canvas.drawLine(x, 0, x, height, paint);
        }
        waveform.setImageBitmap(waveBitmap);

        // Centres each marker on its boundary's pixel by shifting it left by half its own width.
        firstMarker.setTranslationX(frameToPixel(startFrame) - firstMarker.getWidth() / 2f);
        secondMarker.setTranslationX(frameToPixel(endFrame) - secondMarker.getWidth() / 2f);
        if (!firstMarkerVisible) {
            handler.post(new FadeInFirstRunnable(this));
        }
        if (!secondMarkerVisible) {
            handler.post(new FadeInSecondRunnable(this));
        }
        startText.setText(formatTime(startFrame));
        endText.setText(formatTime(endFrame));
        playButton.setText(playing ? "Pause" : "Play");
        // While playing, schedules EditorUpdateRunnable 50 ms later; once playback has stopped no
        // new one is posted from here.
        if (playing) {
            handler.postDelayed(new EditorUpdateRunnable(this), 50);
        }
    }

    /**
     * Falls back to the screen width before layout, so the frame and pixel conversions never
     * divide by zero.
     */
    private int waveformWidth() {
        return waveform.getWidth() > 0 ? waveform.getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Linear map: with width 1000 and 5000 frames, frame 2500 is pixel 500.
     */
    private float frameToPixel(float frame) {
        return frame * waveformWidth() / soundFile.getNumFrames();
    }

    /**
     * Inverse map, truncated: pixel 500.9 with 5000 frames over 1000 pixels is frame 2504.
     */
    private int pixelToFrame(float x) {
        return (int) (x * soundFile.getNumFrames() / waveformWidth());
    }

    private String formatTime(int frame) {
        return String.format(Locale.US, "%.2f s", frame * soundFile.getSecondsPerFrame());
    }

    /** Dragging a marker along the waveform moves the start or end, keeping start before end. */
    @Override
    public boolean onTouch(View marker, MotionEvent event) {
        if (player == null) {
            return false;
        }
        int[] origin = new int[2];
        // Raw screen X minus the waveform's screen left gives the X inside the waveform; a finger
        // past either edge yields a frame outside the file, clamped below.
        waveform.getLocationOnScreen(origin);
        int frame = pixelToFrame(event.getRawX() - origin[0]);
        if (marker == firstMarker) {
            // With endFrame 300, a drag to frame 400 gives startFrame 299.
            startFrame = Math.max(0, Math.min(frame, endFrame - 1));
        } else {
            // With startFrame 100, a drag to frame 50 gives endFrame 101.
            endFrame = Math.min(soundFile.getNumFrames(), Math.max(frame, startFrame + 1));
        }
        refreshWaveform();
        return true;
    }

    /** The play button: plays the selection, or pauses. */
    @Override
    public void onClick(View view) {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            // Play takes sample positions: frames 10 to 20 at 1152 samples per frame play samples
            // 11520 to 23040.
            player.play(startFrame * soundFile.getSamplesPerFrame(), endFrame * soundFile.getSamplesPerFrame());
        }
        refreshWaveform();
    }

    /** In save mode, pauses playback and asks for the ringtone's name. */
    void setMode(int mode) {
        // Any other mode, or no player yet, does nothing; currentMode is not changed here.
        if (mode != saveMode || player == null) {
            return;
        }
        player.pause();
        final EditText input = new EditText(this);
        input.setHint("Ringtone name");
        // getButton needs the dialog shown first, so the positive button gets no listener here and
        // receives one after show.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Save as")
                .setView(input)
                .setPositiveButton("Save", null)
                .setNegativeButton("Cancel", new DialogCancelListener(this))
                .show();
        final RingtoneNameDialogListener nameListener = new RingtoneNameDialogListener(this, input);
        // The listener dismisses the dialog itself, and only when it takes the name.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }

    void saveRingtone(String name) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Saving...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Selection length in whole seconds: 230 frames at 0.026 s per frame is 5.98, rounded to
        // 6.
        int seconds = (int) Math.round((endFrame - startFrame) * soundFile.getSecondsPerFrame());
        // Trimming runs on its own thread with the selection as it is now, so later marker moves
        // do not change it.
        new RingtoneTrimThread(this, name, startFrame, endFrame, seconds).start();
    }

    /** AppConfig.downloadDir/title+extension; null when the folder can't be made. */
    String buildOutputPath(CharSequence title, String extension) {
        File folder = new File(AppConfig.downloadDir);
        // Null when mkdirs fails, which includes the path existing as a plain file.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        // The extension must carry its dot: "Bell" and ".mp3" give downloadDir/Bell.mp3.
        return folder.getPath() + "/" + title + extension;
    }

    void onTrimFinished(CharSequence title, String path, int duration) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title.toString());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // Only a name ending in .wav gives audio/wav; any other gives audio/mpeg.
        values.put(MediaStore.MediaColumns.MIME_TYPE, path.endsWith(".wav") ? "audio/wav" : "audio/mpeg");
        values.put(MediaStore.Audio.Media.ARTIST, "None");
        // duration is in seconds and the column takes milliseconds: 6 becomes 6000.
        values.put(MediaStore.Audio.Media.DURATION, duration * 1000);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // Inserts into the audio table of the volume holding the file; the returned Uri and the
        // path are kept in outputUri and outputPath.
        outputUri = getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
        outputPath = path;
        actionButton.setVisibility(View.VISIBLE);
        showActionDialog();
    }

    void showActionDialog() {
        selectedType = 0;
        new AlertDialog.Builder(this)
                .setTitle("Set as")
                .setSingleChoiceItems(new String[]{"Ringtone", "Alarm", "Notification", "Finish"}, 0, new RingtoneChoiceListener(this))
                .setPositiveButton("OK", new RingtoneTypeDialogListener(this))
                .show();
    }

    /** Shows text in the loader overlay; when it fades, the editor closes. */
    void showMessage(String text) {
        findViewById(R.id.rl_loader).setVisibility(View.VISIBLE);
        loaderAnimation.start();
        loaderText.setText("");
        // The loader shows empty text first; after 2000 ms LoaderTextRunnable gets the message and
        // this same handler.
        handler.postDelayed(new LoaderTextRunnable(this, handler, text), 2000);
    }

    @Override
    public void onBackPressed() {
        // player is null until the sound has loaded.
        if (player != null) {
            player.pause();
        }
        finish();
    }
}
