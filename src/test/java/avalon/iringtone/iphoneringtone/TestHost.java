/*
 * Provides the device side the screen tests rely on. Robolectric shadows supply permission and
 * network state, and TestHost adds the download directory, a local HTTP ringtone server, list and
 * view helpers, and an in-memory SQLite media provider. server and downloadDir write static fields
 * of AppConfig, so the app reads whatever the last call set. media registers the provider under
 * the media authority so ringtone defaults resolve to its rows. waitFor and idleFor drive the main
 * looper, which is how posted and delayed work runs in the tests.
 */
package avalon.iringtone.iphoneringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import avalon.iringtone.iphoneringtone.utility.AppConfig;

import com.flipboard.bottomsheet.BottomSheetLayout;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ringtonehost.RingtoneHostServer;

/** The host's part in the tests: permissions, network, storage, the media provider, the servers. */
final class TestHost {

    /**
     * Resolved against the working directory the tests run in.
     */
    static final File RINGTONES = new File("stubs/ringtonehost/ringtones");

    private TestHost() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of idling plus a 10 ms sleep, about ten seconds in all; the sleep lets
        // background threads such as network requests progress between rounds.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a condition that never held fails the test.
        assertTrue(done.getAsBoolean());
    }

    static void online() {
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    static void offline() {
        // Permissions are granted first so the app may query connectivity. Clearing both the
        // mobile and Wi-Fi info then leaves no network to report.
        online();
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void allowWriteSettings(boolean allowed) {
        // MODE_ERRORED is the refused state, set only for this app's uid and package.
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                android.os.Process.myUid(), app().getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Points AppConfig.downloadDir at this test's storage. */
    static File downloadDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/IphoneRingtones");
        // The field is static, so it stays set for later code in the same process until replaced.
        AppConfig.downloadDir = dir.getPath();
        return dir;
    }

    static File copy(File from, File to) throws IOException {
        // Creates the parent folders so nested targets such as a category folder exist before the
        // copy.
        to.getParentFile().mkdirs();
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return to;
    }

    /** The stand-in ringtone server over folder, on loopback, with the app pointed at it. */
    static RingtoneHostServer server(File folder) throws IOException {
        // Port 0 lets the system choose a free port, which is read back through getPort.
        RingtoneHostServer server = new RingtoneHostServer(folder, new InetSocketAddress("127.0.0.1", 0));
        server.start();
        AppConfig.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
        // The catalogue is fetched from ringtone.php on the same server.
        AppConfig.categoryUrl = AppConfig.baseUrl + "ringtone.php";
        return server;
    }

    static String startedClass(Activity activity) {
        // Returns null when nothing was started. Each call consumes the intent it returns, so a
        // second call sees the next start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The text of a row, after laying the list out. */
    static String rowText(RecyclerView list, int row) {
        // A fixed 480×800 layout creates the row views. getChildAt counts only laid-out children,
        // so the row must fit on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvview)).getText().toString();
    }

    static void clickRow(RecyclerView list, int row) {
        // The row must already be laid out as a child, otherwise getChildAt returns null.
        list.getChildAt(row).findViewById(R.id.ll_row).performClick();
    }

    static String loaderText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_loader)).getText().toString();
    }

    /** The screen's last start was the editor, on path. */
    static void assertOpenedEditor(Activity activity, String path) {
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(IOSRingtoneEditorActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(path, trim.getStringExtra("path"));
    }

    /** With a sheet open, back closes the sheet; the next back closes the screen. */
    static void assertBackClosesSheetFirst(Activity activity) {
        activity.onBackPressed();
        assertFalse(((BottomSheetLayout) activity.findViewById(R.id.bottomsheetlayout)).isSheetShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A view missing from the layout counts as not shown.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** The file of the media row that is the default sound of type, or null. */
    static String defaultPath(int type) {
        // The default is stored as a content URI, and the file path is read back from that row's
        // _data column.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(app(), type);
        if (uri == null) {
            return null;
        }
        try (Cursor row = app().getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    static MediaProvider media() {
        return Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /**
     * The device's media provider: audio rows in SQLite. A row is on the external volume when
     * its file is under external storage, as on a device.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) gives an in-memory database that lives only as long as this
         * provider.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, volume TEXT, _data TEXT, title TEXT, title_key TEXT,"
                    + " artist TEXT, album TEXT, mime_type TEXT, _size INTEGER, duration INTEGER, is_ringtone INTEGER,"
                    + " is_alarm INTEGER, is_notification INTEGER, is_music INTEGER)");
            return true;
        }

        private static boolean isRow(Uri uri) {
            // A URI ending in digits, such as .../audio/media/5, names a single row.
            return uri.getLastPathSegment().matches("\\d+");
        }

        private static String where(Uri uri, String selection) {
            // Every operation is limited to the volume named by the URI, and to one _id when the
            // URI names a row. The caller's selection is wrapped in parentheses so its ORs cannot
            // bypass these conditions.
            String own = "volume=?" + (isRow(uri) ? " AND _id=?" : "");
            return selection == null ? own : "(" + selection + ") AND " + own;
        }

        private static String[] args(Uri uri, String[] selectionArgs) {
            // The added arguments follow the caller's, in the order where appends its ? marks. For
            // external/audio/media/5, they are external then 5.
            List<String> all = new ArrayList<>(selectionArgs == null ? List.of() : Arrays.asList(selectionArgs));
            all.add(uri.getPathSegments().get(0));
            if (isRow(uri)) {
                all.add(uri.getLastPathSegment());
            }
            return all.toArray(new String[0]);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return db.query("audio", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String path = values.getAsString("_data");
            // Paths under external storage go to the external volume and all others to internal.
            // The returned URI names that volume and the new row id.
            String volume = path.startsWith(Environment.getExternalStorageDirectory().getPath()) ? "external" : "internal";
            values.put("volume", volume);
            // title_key is the lower-cased title.
            values.put("title_key", values.getAsString("title").toLowerCase());
            return ContentUris.withAppendedId(Uri.parse("content://media/" + volume + "/audio/media"), db.insert("audio", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return db.delete("audio", where(uri, selection), args(uri, selectionArgs));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return db.update("audio", values, where(uri, selection), args(uri, selectionArgs));
        }

        @Override
        public String getType(Uri uri) {
            // The MIME type is read from the row itself rather than derived from the URI.
            try (Cursor row = query(uri, new String[]{"mime_type"}, null, null, null)) {
                return row.moveToFirst() ? row.getString(0) : null;
            }
        }

        int count(String volume) {
            // Counts the rows on one volume, for tests that check where inserts went.
            return (int) android.database.DatabaseUtils.queryNumEntries(db, "audio", "volume=?", new String[]{volume});
        }
    }
}
