/*
 * Lists the saved ringtones in a one-column list and lets the user act on one through a bottom
 * sheet. onCreate starts MyRingtoneListLoader on a background thread and sets up the ads, the
 * saved preferences and the loader overlay. showBottomSheet records the chosen index and path;
 * onClick then plays, shares, trims or deletes that file, or assigns it as ringtone, notification
 * or alarm. Those role choices persist as paths in SharedPreferences, and setAsRingtone
 * re-registers the file in MediaStore with flags read from them before setting the system
 * defaults. Outcomes are reported through the showLoadingMessage overlay.
 */
package avalon.iringtone.iphoneringtone;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import avalon.iringtone.iphoneringtone.adapter.MyRingtoneAdapter;
import avalon.iringtone.iphoneringtone.utility.AdHelper;
import avalon.iringtone.iphoneringtone.utility.AppConfig;
import avalon.iringtone.iphoneringtone.utility.CustomTextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class IOSMyRingtoneListActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    BottomSheetLayout bottomSheetLayout;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    ArrayList<String> paths = new ArrayList<>();
    /**
     * Null until showBottomSheet runs; every sheet action in onClick builds its File from this
     * path.
     */
    String selectedPath = null;
    ImageView animationView;
    AnimationDrawable loaderAnimation;
    CustomTextView loaderText;
    MyRingtoneAdapter adapter;
    /**
     * Stays -1 until a bottom sheet has been shown for an item.
     */
    int selectedIndex = -1;
    private void setupRecyclerView() {
        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerview);
        // A GridLayoutManager with a span count of 1 gives a single-column list.
        rv.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new MyRingtoneAdapter(this);
        rv.setAdapter(adapter);
    }
    /**
     * Removes every row in the external Files table whose _data column equals the file's path. The
     * canonical path is tried first because it resolves symlinks and ".." segments; if
     * canonicalizing throws, the absolute path is used. On success MyRingtoneRemoveRunnable runs
     * 1000 ms later on a Handler for the calling thread. Any exception shows "failed to Remove !".
     */
    public void deleteFromMediaStore(ContentResolver contentResolver,  File file) {
        try {
            String path;
            try {
                path = file.getCanonicalPath();
            } catch (IOException ex) {
                path = file.getAbsolutePath();
            }
            Uri uri = MediaStore.Files.getContentUri("external");
            int deletedRows = contentResolver.delete(uri, "_data=?", new String[]{path});
            // Nothing matched the canonical path, so retry with the absolute one
            if (0 == deletedRows) {
                String absolutePath = file.getAbsolutePath();
                // The retry only runs when the two forms differ. For example, a canonical path
                // reached through a symlink will not match a row stored under the unresolved
                // absolute path.
                if (!absolutePath.equals(path)) {
                    contentResolver.delete(uri, "_data=?", new String[]{absolutePath});
                }
            }
            new Handler().postDelayed(new MyRingtoneRemoveRunnable(this),1000);
        } catch (Exception e) {
            showLoadingMessage("failed to Remove !");
        }
    }
    /**
     * loaderAnimation and loaderText are assigned in onCreate, so this must not run before it. The
     * overlay text is cleared at once, and MyRingtoneLoaderTextRunnable receives the message and
     * this same handler 2000 ms later.
     */
    public void showLoadingMessage(String message){
        findViewById(R.id.rl_loader).setVisibility(View.VISIBLE);
        loaderAnimation.start();
        loaderText.setText("");
        Handler handler = new Handler();
        handler.postDelayed( new MyRingtoneLoaderTextRunnable(this,handler,message),2000);
    }
    public void showBottomSheet(String displayName, int index) {
        selectedIndex = index;
        // The view is inflated with the sheet layout as parent only for layout params (attach is
        // false); showWithSheetView attaches it. All eight actions route to this activity's
        // onClick.
        View view = LayoutInflater.from(IOSMyRingtoneListActivity.this).inflate(R.layout.ios_bottom_sheet_layout, bottomSheetLayout, false);
        bottomSheetLayout.showWithSheetView(view);
        view.findViewById(R.id.tv_alarm).setOnClickListener(this);
        view.findViewById(R.id.tv_play).setOnClickListener(this);
        view.findViewById(R.id.tv_ringtone).setOnClickListener(this);
        view.findViewById(R.id.tv_notification).setOnClickListener(this);
        view.findViewById(R.id.tv_download).setOnClickListener(this);
        view.findViewById(R.id.tv_trim).setOnClickListener(this);
        view.findViewById(R.id.tv_share).setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
        // Saved files are already downloaded, so Delete is shown and Download is hidden.
        view.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_download).setVisibility(View.GONE);
        // For example, displayName "bell.mp3" gives downloadDir + "/bell.mp3". The stored role
        // preferences are compared against this exact string.
        selectedPath = AppConfig.downloadDir + "/" + displayName;
    }
    /**
     * Each IS_ flag is true only when the path stored for that role equals selectedPath. So a file
     * already kept as the alarm keeps its alarm flag when it is also chosen as the ringtone.
     * selectedPath is never empty, so the "" default never matches.
     */
    public void setAsRingtone() {
        try {
            File file = new File(selectedPath);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, file.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, "None");
            values.put(MediaStore.MediaColumns.SIZE, file.length());
            if (preferences.getString("ringtone", "").equals(selectedPath)) {
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            } else {
                values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            }
            if (preferences.getString("notificationtone", "").equals(selectedPath)) {
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            } else {
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            }
            if (preferences.getString("alarmtone", "").equals(selectedPath)) {
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
            } else {
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
            }
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            // getContentUriForPath picks the audio table for this path. The existing row with the
            // same DATA value is deleted first, so the insert leaves one row per file. insert
            // returns the new row's URI.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            Uri newUri = getContentResolver().insert(uri, values);
            // Every role whose stored path matches is re-pointed at the new row, since the old row
            // was just removed. For example, if ringtone and alarm both hold path A and A is now
            // chosen as notification, all three defaults get newUri.
            if (preferences.getString("ringtone", "").equals(selectedPath)) {

                RingtoneManager.setActualDefaultRingtoneUri(IOSMyRingtoneListActivity.this, RingtoneManager.TYPE_RINGTONE, newUri);
            }
            if (preferences.getString("notificationtone", "").equals(selectedPath)) {
                RingtoneManager.setActualDefaultRingtoneUri(IOSMyRingtoneListActivity.this, RingtoneManager.TYPE_NOTIFICATION, newUri);
            }
            if (preferences.getString("alarmtone", "").equals(selectedPath)) {
                RingtoneManager.setActualDefaultRingtoneUri(IOSMyRingtoneListActivity.this, RingtoneManager.TYPE_ALARM, newUri);
            }
            showLoadingMessage("Set Successfully !");
        } catch (Exception e) {
            e.printStackTrace();
            showLoadingMessage("failed to set !");
        }
    }
    @Override
    public void onBackPressed() {
        // The first Back closes an open sheet. Only when none is showing does the activity finish,
        // with a fade and an interstitial.
        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            AdHelper.showInterstitial();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {



            case R.id.tv_play:
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(selectedPath)), "audio/*");
                startActivity(intent);
                break;

            case R.id.tv_alarm:
                // The chosen path is committed before setAsRingtone reads the key back; that read
                // is the only way setAsRingtone learns which role was picked.
                preferencesEditor.putString("alarmtone", selectedPath);
                preferencesEditor.commit();
                setAsRingtone();
                break;

            case R.id.tv_ringtone:
                preferencesEditor.putString("ringtone", selectedPath);
                preferencesEditor.commit();
                setAsRingtone();
                break;

            case R.id.tv_notification:
                preferencesEditor.putString("notificationtone", selectedPath);
                preferencesEditor.commit();
                setAsRingtone();
                break;

            case R.id.tv_trim:
                Intent in = new Intent(this, IOSRingtoneEditorActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The editor receives the full file path in the "path" extra.
                in.putExtra("path", selectedPath);
                startActivity(in);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            case R.id.tv_share: {
                String shareBody = getResources().getString(R.string.app_name);
                Intent intentShare = new Intent(Intent.ACTION_SEND);
                intentShare.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                Uri uri = Uri.fromFile(new File(selectedPath));
                intentShare.setType("audio/*");
                intentShare.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intentShare, "Share Ringtone Music"));
                break;
            }

            case R.id.tv_delete: {
                File file = new File(selectedPath);
                // The MediaStore row is removed only after the file itself is deleted. A missing
                // file or a failed delete does nothing and shows no message.
                if (file.exists()) {
                    if (file.delete()) {
                        deleteFromMediaStore(getContentResolver(), file);
                    }
                }
                break;
            }


            default:
                break;
        }
        // Whatever action ran, the sheet is closed afterwards if still open.
        if (bottomSheetLayout.isSheetShowing())
            bottomSheetLayout.dismissSheet();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_activity_myringtone_list);
        setupRecyclerView();
        findViewById(R.id.ivbtn_back).setOnClickListener(new MyRingtoneBackClickListener(this));
        // The list loader gets this activity and runs on its own thread at normal priority, off
        // the main thread.
        Thread thread = new Thread(new MyRingtoneListLoader(IOSMyRingtoneListActivity.this));
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
        bottomSheetLayout = (BottomSheetLayout) findViewById(R.id.bottomsheetlayout);
        // The keys ringtone, notificationtone and alarmtone hold the full paths
        // of the current choices.
        preferences = getSharedPreferences("RingtoneApp", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        animationView = (ImageView) findViewById(R.id.iv_anim);
        // The background of iv_anim must be an AnimationDrawable, or this cast throws.
        loaderAnimation = (AnimationDrawable) animationView.getBackground();
        loaderText = (CustomTextView) findViewById(R.id.tv_loader);
        AdView adLayout = (AdView) findViewById(R.id.adView);
        AdHelper.loadBanner(adLayout);
        // The interstitial is loaded here so that onBackPressed can show it when the user leaves.
        AdHelper.loadInterstitial(this);
    }

}
