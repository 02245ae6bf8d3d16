/*
 * Lists the songs of one category, picked by index from AppConfig.selectedCategory, and lets the
 * user act on a song through a bottom sheet. showBottomSheet, called with a song index, records
 * songPath, streamUrl and localPath in fields. onClick then reads those fields, so a sheet must
 * have been shown before any action runs. Songs whose path is in downloadedPaths get tone, trim
 * and share actions on the local file; the others offer download through IOSDownloadService. Play
 * works in both cases. setAsRingtone registers the file with MediaStore and applies whichever
 * tones the shared preferences record for it.
 */
package avalon.iringtone.iphoneringtone;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import avalon.iringtone.iphoneringtone.adapter.SongAdapter;
import avalon.iringtone.iphoneringtone.utility.AdHelper;
import avalon.iringtone.iphoneringtone.utility.AppConfig;
import avalon.iringtone.iphoneringtone.utility.CustomTextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class IOSAudioListActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    SongAdapter songAdapter;
    BottomSheetLayout bottomSheet;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    ImageView loaderIcon;
    AnimationDrawable loaderAnimation;
    CustomTextView loaderText;

    /**
     * Index of the category within AppConfig.selectedCategory's results, taken from the launching
     * intent; showBottomSheet combines it with the song index to find the song.
     */
    int position = 0;

    /**
     * Checked by showBottomSheet and the play action to choose between local-file behaviour and
     * streaming behaviour.
     */
    ArrayList<String> downloadedPaths = new ArrayList<>();
    /**
     * These three describe the last song opened in the sheet; streamUrl is only reassigned for
     * songs not yet downloaded, so it can still hold an earlier song's URL.
     */
    String streamUrl = null;
    String localPath = null;
    String songPath = null;

    ProgressDialog progressDialog = null;

    /**
     * A one-column grid makes the songs a vertical list; the adapter is given this activity.
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new android.support.v7.widget.GridLayoutManager(this, 1));

        songAdapter = new SongAdapter(this);
        recyclerView.setAdapter(songAdapter);
    }

    /**
     * Shows the animated loader with blank text, then after 2000 ms hands the message to
     * AudioListLoaderTextRunnable on a handler bound to the calling thread's looper.
     */
    public void showLoader(String msg) {
        findViewById(R.id.rl_loader).setVisibility(View.VISIBLE);
        loaderAnimation.start();
        loaderText.setText("");

        Handler handler = new Handler();
        handler.postDelayed(new AudioListLoaderTextRunnable(this, handler, msg), 2000);
    }

    /**
     * Builds a new sheet for song index pos in the current category, wires every action to
     * onClick, and chooses the visible actions by whether the song is already downloaded.
     */
    public void showBottomSheet(int pos) {
        View bottomSheetLayout =
                LayoutInflater.from(this).inflate(R.layout.ios_bottom_sheet_layout, bottomSheet, false);
        bottomSheet.showWithSheetView(bottomSheetLayout);

        bottomSheetLayout.findViewById(R.id.tv_alarm).setOnClickListener(this);
        bottomSheetLayout.findViewById(R.id.tv_play).setOnClickListener(this);
        bottomSheetLayout.findViewById(R.id.tv_ringtone).setOnClickListener(this);
        bottomSheetLayout.findViewById(R.id.tv_notification).setOnClickListener(this);
        bottomSheetLayout.findViewById(R.id.tv_download).setOnClickListener(this);
        bottomSheetLayout.findViewById(R.id.tv_trim).setOnClickListener(this);
        bottomSheetLayout.findViewById(R.id.tv_share).setOnClickListener(this);

        // songPath serves both as the key into downloadedPaths and as the file name under the
        // download directory.
        songPath = AppConfig.selectedCategory.getResult()
                .get(position).getSongs().get(pos).getSongpath();

        if (downloadedPaths.contains(songPath)) {
            bottomSheetLayout.findViewById(R.id.tv_download).setVisibility(View.GONE);
            bottomSheetLayout.findViewById(R.id.tv_alarm).setVisibility(View.VISIBLE);
            bottomSheetLayout.findViewById(R.id.tv_ringtone).setVisibility(View.VISIBLE);
            bottomSheetLayout.findViewById(R.id.tv_notification).setVisibility(View.VISIBLE);
            bottomSheetLayout.findViewById(R.id.tv_trim).setVisibility(View.VISIBLE);
            bottomSheetLayout.findViewById(R.id.tv_share).setVisibility(View.VISIBLE);

            localPath = resolveLocalPath(songPath);

        } else {
            bottomSheetLayout.findViewById(R.id.tv_alarm).setVisibility(View.GONE);
            bottomSheetLayout.findViewById(R.id.tv_ringtone).setVisibility(View.GONE);
            bottomSheetLayout.findViewById(R.id.tv_notification).setVisibility(View.GONE);
            bottomSheetLayout.findViewById(R.id.tv_trim).setVisibility(View.GONE);
            bottomSheetLayout.findViewById(R.id.tv_share).setVisibility(View.GONE);
            bottomSheetLayout.findViewById(R.id.tv_download).setVisibility(View.VISIBLE);

            // Only spaces are escaped, in the category and song parts; e.g. category "Old Tones"
            // and song "Bell 1.mp3" end the URL with Old%20Tones/Bell%201.mp3, after the packname
            // segment read from preferences.
            streamUrl = AppConfig.baseUrl +
                    prefs.getString("packname", "") + "/" +
                    AppConfig.selectedCategory.getResult().get(position).getCategoryname().replace(" ", "%20") + "/" +
                    AppConfig.selectedCategory.getResult().get(position).getSongs().get(pos).getSongpath().replace(" ", "%20");

            // The future local path is resolved here too, because the download action passes it to
            // the service as the output file.
            localPath = resolveLocalPath(songPath);
        }
    }

    /**
     * Joins name onto AppConfig.downloadDir, returning null for a null name, on an IOException, or
     * when the canonical target is not strictly inside the canonical directory; e.g. "../x.mp3"
     * resolves to the parent and gives null.
     */
    private String resolveLocalPath(String name) {
        if (name == null) {
            return null;
        }
        File base = new File(AppConfig.downloadDir);
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = new File(base, name).getCanonicalPath();
            // Appending the separator stops a sibling such as ".../Tones2" from matching base
            // ".../Tones", and rejects a name that resolves to the directory itself.
            if (targetPath.startsWith(basePath + File.separator)) {
                return AppConfig.downloadDir + "/" + name;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Registers localPath's file in MediaStore, setting each ring, notification and alarm flag by
     * whether that preference key holds this same path. It then makes the file the system default
     * for each matching type. Because flags come from preferences, a file stored earlier as
     * ringtone keeps IS_RINGTONE when later set as alarm. Any exception, including one from a null
     * localPath, shows the failure message instead.
     */
    public void setAsRingtone() {

        try {
            File sourceFile = new File(localPath);

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, sourceFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, sourceFile.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, "None");
            values.put(MediaStore.MediaColumns.SIZE, sourceFile.length());

            if (prefs.getString("ringtone", "").equals(localPath)) {
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            } else {
                values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            }
            if (prefs.getString("notificationtone", "").equals(localPath)) {
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            } else {
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            }
            if (prefs.getString("alarmtone", "").equals(localPath)) {
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
            } else {
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
            }
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);


            Uri uri = MediaStore.Audio.Media.getContentUriForPath(sourceFile.getAbsolutePath());

            // Deleting any row with the same DATA path before inserting keeps repeated calls from
            // leaving duplicate rows and yields a fresh URI carrying the current flags.
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?",
                    new String[]{sourceFile.getAbsolutePath()});
            Uri newUri = getContentResolver().insert(uri, values);

            // These run after the insert because they need newUri. Changing system defaults
            // requires the write-settings access that the intro screen asks for on API 23 and
            // above.
            if (prefs.getString("ringtone", "").equals(localPath)) {
                RingtoneManager.setActualDefaultRingtoneUri(IOSAudioListActivity.this, RingtoneManager.TYPE_RINGTONE, newUri);
            }
            if (prefs.getString("notificationtone", "").equals(localPath)) {
                RingtoneManager.setActualDefaultRingtoneUri(IOSAudioListActivity.this, RingtoneManager.TYPE_NOTIFICATION, newUri);
            }
            if (prefs.getString("alarmtone", "").equals(localPath)) {
                RingtoneManager.setActualDefaultRingtoneUri(IOSAudioListActivity.this, RingtoneManager.TYPE_ALARM, newUri);
            }

            showLoader("Set Successfully !");
        } catch (Exception e) {
            e.printStackTrace();
            showLoader("failed to set !");
        }
    }

    /**
     * A back press while the sheet is open only closes it; otherwise the activity finishes with a
     * fade and AdHelper.showInterstitial is called.
     */
    @Override
    public void onBackPressed() {
        if (bottomSheet.isSheetShowing()) {
            bottomSheet.dismissSheet();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            AdHelper.showInterstitial();
        }
    }

    /**
     * Handles each sheet action from the fields showBottomSheet set, then closes the sheet
     * whatever the action was.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_play:

                Intent intent1 = new Intent();
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setAction(android.content.Intent.ACTION_VIEW);
                // Downloaded songs open from the local file; others are handed to a viewer as the
                // remote stream URL.
                if (downloadedPaths.contains(songPath)) {
                    intent1.setDataAndType(Uri.fromFile(new File(localPath)), "audio/*");
                } else {
                    intent1.setDataAndType(Uri.parse(streamUrl), "audio/*");
                }
                startActivity(intent1);

                break;

            case R.id.tv_download:
                // With no connection nothing starts, but the sheet is still dismissed below.
                if (!AppConfig.checkInternet())
                    break;

                progressDialog=new ProgressDialog(this);
                progressDialog.setMessage("Downloading Music...");
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                // A maximum of 100 matches the percentage values the service reports, which end at
                // 100, or -1 on failure.
                progressDialog.setMax(100);
                progressDialog.show();

                Intent intent = new Intent(IOSAudioListActivity.this, IOSDownloadService.class);
                intent.putExtra("inputurl", streamUrl);
                intent.putExtra("outputurl", localPath);
                // The service reports to this receiver, which gets this activity and a Handler
                // created here on the UI thread.
                intent.putExtra("receiver", new DownloadProgressReceiver(IOSAudioListActivity.this, new Handler()));
                startService(intent);

                break;

            case R.id.tv_alarm:
                // Each tone action first stores localPath under its own key, because setAsRingtone
                // derives the flags and defaults only from these preference values.
                prefsEditor.putString("alarmtone", localPath);
                prefsEditor.commit();
                setAsRingtone();
                break;

            case R.id.tv_ringtone:
                prefsEditor.putString("ringtone", localPath);
                prefsEditor.commit();
                setAsRingtone();
                break;

            case R.id.tv_notification:
                prefsEditor.putString("notificationtone", localPath);
                prefsEditor.commit();
                setAsRingtone();
                break;

            case R.id.tv_trim:
                // The editor receives the local file path in the "path" extra.
                intent = new Intent(IOSAudioListActivity.this, IOSRingtoneEditorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("path", localPath);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            case R.id.tv_share:
                // The app name becomes the share subject, and the local file is attached as a file
                // URI stream.
                String fileName = getResources().getString(R.string.app_name);

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, fileName);
                Uri screenshotUri = Uri.fromFile(new File(localPath));
                sharingIntent.setType("audio/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                startActivity(Intent.createChooser(sharingIntent, "Share Ringtone Music"));
                break;

            default:
                break;
        }

        if (bottomSheet.isSheetShowing()) {
            bottomSheet.dismissSheet();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_activity_audio_list);

        initRecyclerView();

        findViewById(R.id.ivbtn_back).setOnClickListener(new AudioListBackListener(this));
        // Defaults to 0 when the extra is missing; it must be a valid index into the results list,
        // or the get calls below throw.
        position = getIntent().getIntExtra("position", 0);
        ((CustomTextView) findViewById(R.id.tv_header)).setText("" + AppConfig.selectedCategory.getResult().get(position).getCategoryname());

        if (songAdapter != null) {
            songAdapter.setSongs(AppConfig.selectedCategory.getResult().get(position).getSongs());
        }

        bottomSheet = (BottomSheetLayout) findViewById(R.id.bottomsheetlayout);

        // The file scan runs on its own thread at normal priority and receives this activity.
        Thread scanThread = new Thread(new RingtoneFileScanTask(IOSAudioListActivity.this));
        scanThread.setPriority(Thread.NORM_PRIORITY);
        scanThread.start();

        // The "RingtoneApp" preferences hold the packname URL segment and the ringtone,
        // notificationtone and alarmtone paths.
        prefs = getSharedPreferences("RingtoneApp", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        loaderIcon = (ImageView) findViewById(R.id.iv_anim);
        // The loader image's background must be an AnimationDrawable, or this cast throws.
        loaderAnimation = (AnimationDrawable) loaderIcon.getBackground();
        loaderText = (CustomTextView) findViewById(R.id.tv_loader);

        AdHelper.loadBanner((AdView) findViewById(R.id.adView));
        AdHelper.loadInterstitial(this);
    }
}
