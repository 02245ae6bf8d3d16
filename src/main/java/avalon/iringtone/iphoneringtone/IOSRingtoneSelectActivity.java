/*
 * Lists audio files from the external and internal media stores in one recycler, with a search
 * over title, artist and album. Picking an item shows a bottom sheet of actions (play, set as
 * ringtone, alarm or notification, trim in the editor, share). selectedPath is the shared state:
 * showBottomSheet sets it, and onClick and saveAsRingtone read it, so the sheet must be shown
 * before an action runs. Setting a tone first records the path under a "RingtoneApp" preference
 * key, then saveAsRingtone re-registers the file with the media store and makes it the default for
 * each type whose key holds that path. Results appear in a loader overlay whose message is
 * delivered by a delayed runnable.
 */
package avalon.iringtone.iphoneringtone;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import avalon.iringtone.iphoneringtone.adapter.RingtoneCursorAdapter;
import avalon.iringtone.iphoneringtone.utility.AdHelper;
import avalon.iringtone.iphoneringtone.utility.CustomTextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IOSRingtoneSelectActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    /**
     * The last entry is the content URI wrapped in double quotes, so every row from this store
     * carries that URI text as its last column rather than naming a real column.
     */
    private static final String[] internalProjection = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.IS_ALARM,
            MediaStore.Audio.Media.IS_NOTIFICATION,
            MediaStore.Audio.Media.IS_MUSIC,
            "\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\""
    };

    private static final String[] externalProjection = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.IS_ALARM,
            MediaStore.Audio.Media.IS_NOTIFICATION,
            MediaStore.Audio.Media.IS_MUSIC,
            "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\""
    };

    BottomSheetLayout bottomSheet;
    String selectedPath = null;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private boolean useDataFilter;
    CustomTextView loaderText;
    ImageView animImage;
    AnimationDrawable animation;
    RingtoneCursorAdapter adapter;

    /**
     * Both store queries take the same selection and arguments and sort by "title_key";
     * managedQuery ties the cursor's lifecycle to this activity.
     */
    private Cursor queryInternal(String selection, String[] selectionArgs) {
        return this.managedQuery(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, internalProjection, selection, selectionArgs, "title_key");
    }

    private Cursor queryExternal(String selection, String[] selectionArgs) {
        return this.managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, externalProjection, selection, selectionArgs, "title_key");
    }

    /**
     * The first cursor is built with an empty filter, so the list starts with every matching file
     * and no search term.
     */
    private void setupRecycler() {
        RecyclerView rv = (RecyclerView) findViewById(R.id.recyclerview);
        rv.setLayoutManager(new ScrollSpeedLayoutManager(this, this));
        adapter = new RingtoneCursorAdapter(this, buildCursor(""));
        rv.setAdapter(adapter);
    }

    /**
     * Builds one selection and its arguments. Placeholders and arguments must stay in the same
     * order: path patterns first, then the exclusion pattern, then three search terms. With two
     * supported extensions the selection is "(((_DATA LIKE ?) OR (_DATA LIKE ?)))
     * AND (_DATA NOT LIKE ?)".
     */
    Cursor buildCursor(String filterString) {
        String filter;
        List<String> selectionArgs = new ArrayList<String>();
        if (!this.useDataFilter) {
            filter = "(";
            for (String ext : ringroid.soundfile.SoundFile.getSupportedExtensions()) {
                selectionArgs.add("%." + ext);
                // filter starts as "(" of length 1, so " OR " is only inserted between terms,
                // never before the first.
                if (filter.length() > 1) {
                    filter += " OR ";
                }
                filter += "(_DATA LIKE ?)";
            }
            // With two extensions this gives "(((_DATA LIKE ?) OR (_DATA LIKE ?))) AND (_DATA NOT
            // LIKE ?)", and the exclusion argument is appended last to match its placeholder.
            filter = "(" + filter + ")) AND (_DATA NOT LIKE ?)";
            selectionArgs.add("%espeak-data/scratch%");
        } else {
            // In this mode the single pattern "%" matches every path, so no extension or exclusion
            // check applies.
            filter = "(_DATA LIKE ?)";
            selectionArgs.add("%");
        }
        if (filterString != null && filterString.length() > 0) {
            // Null or empty text adds no search clause; otherwise "bell" becomes "%bell%", and
            // that one value fills all three placeholders for a substring match.
            filterString = "%" + filterString + "%";
            filter = "(" + filter + " AND ((TITLE LIKE ?) OR (ARTIST LIKE ?) OR (ALBUM LIKE ?)))";
            selectionArgs.add(filterString);
            selectionArgs.add(filterString);
            selectionArgs.add(filterString);
        }
        String[] selectionArgsArray = new String[selectionArgs.size()];
        selectionArgs.toArray(selectionArgsArray);
        // External rows come before internal rows in the merged result, and both queries receive
        // the same argument array.
        Cursor mainCursor = new MergeCursor(new Cursor[]{
                queryExternal(filter, selectionArgsArray),
                queryInternal(filter, selectionArgsArray)});
        startManagingCursor(mainCursor);
        return mainCursor;
    }

    /**
     * Each action view in the sheet routes to this activity's onClick; the download entry is given
     * a listener but then hidden, and the path is stored after the sheet is shown so the actions
     * act on it.
     */
    public void showBottomSheet(String path) {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.ios_bottom_sheet_layout, this.bottomSheet, false);
        this.bottomSheet.showWithSheetView(sheetView);
        sheetView.findViewById(R.id.tv_alarm).setOnClickListener(this);
        sheetView.findViewById(R.id.tv_play).setOnClickListener(this);
        sheetView.findViewById(R.id.tv_ringtone).setOnClickListener(this);
        sheetView.findViewById(R.id.tv_notification).setOnClickListener(this);
        sheetView.findViewById(R.id.tv_download).setOnClickListener(this);
        sheetView.findViewById(R.id.tv_trim).setOnClickListener(this);
        sheetView.findViewById(R.id.tv_share).setOnClickListener(this);
        sheetView.findViewById(R.id.tv_download).setVisibility(View.GONE);
        this.selectedPath = path;
    }

    /**
     * Shows the overlay with its animation running and blank text; after 2000 ms the message is
     * handed to SelectLoaderTextRunnable together with the same handler. Relies on animation and
     * loaderText, which onCreate assigns.
     */
    public void showResultMessage(String message) {
        findViewById(R.id.rl_loader).setVisibility(View.VISIBLE);
        animation.start();
        loaderText.setText("");
        // Set new timer
        Handler loaderHandler = new Handler();
        loaderHandler.postDelayed(new SelectLoaderTextRunnable(this, loaderHandler, message), 2000);
    }

    /**
     * Any exception from file, media store or default-setting calls is caught and reported with
     * the failure message instead of the success one.
     */
    public void saveAsRingtone() {
        try {
            File file = new File(this.selectedPath);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, file.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, "None");
            values.put(MediaStore.Audio.Media.SIZE, file.length());
            // Each type flag comes from its own preference key, so a file chosen earlier for one
            // type keeps that flag when set for another; e.g. ringtone and alarm both holding this
            // path and notification newly set gives all three flags true.
            if (prefs.getString("ringtone", "").equals(this.selectedPath)) {
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            } else {
                values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            }
            if (prefs.getString("notificationtone", "").equals(this.selectedPath)) {
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            } else {
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            }
            if (prefs.getString("alarmtone", "").equals(this.selectedPath)) {
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
            } else {
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
            }
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            // Deleting any row with the same DATA before inserting leaves a single media entry for
            // the file, and the inserted row's URI is the one handed to RingtoneManager.
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            Uri newUri = getContentResolver().insert(uri, values);
            // Defaults are set for every type whose key matches, so one tap can also refresh
            // earlier choices for the same file onto the new URI.
            if (prefs.getString("ringtone", "").equals(this.selectedPath)) {
                //Setting ringtone
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
            }
            if (prefs.getString("notificationtone", "").equals(this.selectedPath)) {
                //Setting notification tone
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
            }
            if (prefs.getString("alarmtone", "").equals(this.selectedPath)) {
                //Setting alarm tone
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
            }
            showResultMessage("Set Successfully !");
        } catch (Exception e) {
            e.printStackTrace();
            showResultMessage("failed to set !");
        }
    }

    @Override
    public void onBackPressed() {
        // While a sheet is showing, back dismisses it. Only otherwise does the
        // activity close, with a fade and an interstitial.
        if (this.bottomSheet.isSheetShowing()) {
            this.bottomSheet.dismissSheet();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            AdHelper.showInterstitial();
        }
    }

    @Override
    public void onClick(View view) {
        // Every branch reads selectedPath, so it is only meaningful after showBottomSheet has
        // stored a path.
        switch (view.getId()) {
            case R.id.tv_play:
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(this.selectedPath)), "audio/*");
                startActivity(intent);
                break;
            case R.id.tv_alarm:
                // The key is committed before saveAsRingtone because that method reads the
                // preferences to decide which flags and defaults to set; saving first would miss
                // the new choice.
                prefsEditor.putString("alarmtone", this.selectedPath);
                prefsEditor.commit();
                saveAsRingtone();
                break;
            case R.id.tv_ringtone:
                prefsEditor.putString("ringtone", this.selectedPath);
                prefsEditor.commit();
                saveAsRingtone();
                break;
            case R.id.tv_notification:
                prefsEditor.putString("notificationtone", this.selectedPath);
                prefsEditor.commit();
                saveAsRingtone();
                break;
            case R.id.tv_trim:
                // The editor receives the file through the "path" extra.
                Intent i = new Intent(this, IOSRingtoneEditorActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("path", this.selectedPath);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tv_share:
                String applicationName = getResources().getString(R.string.app_name);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, applicationName);
                Uri uri = Uri.fromFile(new File(this.selectedPath));
                shareIntent.setType("audio/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share Ringtone Music"));
                break;
        }
        // The sheet is dismissed after any click, including ids that match no case.
        if (this.bottomSheet.isSheetShowing()) {
            this.bottomSheet.dismissSheet();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupRecycler runs before the preference, sheet and loader fields are assigned;
        // showBottomSheet, showResultMessage, saveAsRingtone and onBackPressed all depend on the
        // fields set below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_activity_music_list);
        setupRecycler();
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setOnMenuItemClickListener(new SearchMenuListener(this, mToolbar));
        mToolbar.inflateMenu(R.menu.select_music);
        this.bottomSheet = (BottomSheetLayout) findViewById(R.id.bottomsheetlayout);
        this.prefs = getSharedPreferences("RingtoneApp", MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        this.animImage = (ImageView) findViewById(R.id.iv_anim);
        this.animation = (AnimationDrawable) this.animImage.getBackground();
        this.loaderText = (CustomTextView) findViewById(R.id.tv_loader);
        AdHelper.loadBanner((AdView)this.findViewById(R.id.adView));
        AdHelper.loadInterstitial(this);
        findViewById(R.id.ivbtn_back).setOnClickListener(new BackButtonListener(this));
    }
}
