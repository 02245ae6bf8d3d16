/*
 * Drives the online catalogue screens under Robolectric against a local HTTP server that serves
 * four copied MP3s from two folders. The tests expect two categories with two songs each. setUp
 * seeds the folder, starts the server and points the app at it, grants network, installs the media
 * provider and download directory, then runs the splash and main screens before each test. The
 * helpers chain together: a loaded categories screen, a tap that builds the song list from the
 * recorded intent, and a download that runs the started service by hand on the test thread.
 * tearDown stops the server after every test.
 */
package avalon.iringtone.iphoneringtone;

import static avalon.iringtone.iphoneringtone.TestHost.clickRow;
import static avalon.iringtone.iphoneringtone.TestHost.copy;
import static avalon.iringtone.iphoneringtone.TestHost.rowText;
import static avalon.iringtone.iphoneringtone.TestHost.shown;
import static avalon.iringtone.iphoneringtone.TestHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import avalon.iringtone.iphoneringtone.utility.AppConfig;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ringtonehost.RingtoneHostServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineRingtonesTest {

    /**
     * A fresh folder for each test, removed afterwards, so files one test adds to or deletes from
     * the served tree never reach another test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File served;
    private File downloads;
    private RingtoneHostServer server;

    @Before
    public void setUp() throws Exception {
        served = temp.newFolder("ringtones");
        // The songs are copied rather than served straight from RINGTONES, so tests can add or
        // delete files without touching the shared fixtures.
        for (String song : new String[]{"Classic/Low Tone.mp3", "Classic/High Tone.mp3", "Soft Bells/Bell One.mp3", "Soft Bells/Bell Two.mp3"}) {
            copy(new File(TestHost.RINGTONES, song), new File(served, song));
        }
        server = TestHost.server(served);
        TestHost.online();
        TestHost.media();
        downloads = TestHost.downloadDir();
        // The splash and main screens are set up before any online screen, as on a real start; the
        // pack name the splash stores reappears in the play URL asserted below.
        Robolectric.buildActivity(IOSSplashActivity.class).setup();
        Robolectric.buildActivity(IOSMainScreenActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static IOSFreeAudioActivity categories() throws InterruptedException {
        IOSFreeAudioActivity free = Robolectric.buildActivity(IOSFreeAudioActivity.class).setup().get();
        // Returns only once the category request has answered and filled the adapter; waitFor
        // fails the test after about ten seconds otherwise.
        waitFor(() -> free.categoryAdapter.getItemCount() > 0);
        return free;
    }

    /** Opens the songs of the category at row, as a tap on the categories screen does. */
    private static IOSAudioListActivity songs(int row) throws InterruptedException {
        IOSFreeAudioActivity free = categories();
        clickRow((RecyclerView) free.findViewById(R.id.recyclerview), row);
        // Robolectric only records the started activity, so the intent captured from the tap is
        // built into the song list by hand.
        return Robolectric.buildActivity(IOSAudioListActivity.class, shadowOf(free).getNextStartedActivity()).setup().get();
    }

    private static void download(IOSAudioListActivity list) {
        clickRow((RecyclerView) list.findViewById(R.id.recyclerview), 0);
        list.findViewById(R.id.tv_download).performClick();
        // The dialog must be up before the service runs, so the test can later check that the
        // result hides it.
        assertTrue(list.progressDialog.isShowing());
        // The host runs the started service.
        Intent work = shadowOf(TestHost.app()).getNextStartedService();
        // Calling onHandleIntent directly runs the download synchronously on the test thread; the
        // 100 ms of looper time then lets posted results reach the list.
        Robolectric.buildService(IOSDownloadService.class, work).create().get().onHandleIntent(work);
        TestHost.idleFor(100);
    }

    @Test
    public void categoriesLoadRefreshAndOpen() throws Exception {
        IOSFreeAudioActivity free = categories();
        assertFalse(free.swipeRefresh.isRefreshing());
        RecyclerView list = (RecyclerView) free.findViewById(R.id.recyclerview);
        // Two folders on the server give two categories, and row 1 is the second folder.
        assertEquals(2, free.categoryAdapter.getItemCount());
        assertEquals("Soft Bells", rowText(list, 1));

        // Adding a third folder checks that onRefresh fetches the catalogue again rather than
        // reusing the loaded one.
        copy(new File(served, "Classic/Low Tone.mp3"), new File(served, "New/Low Tone.mp3"));
        free.onRefresh();
        waitFor(() -> free.categoryAdapter.getItemCount() == 3);

        clickRow(list, 1);
        Intent open = shadowOf(free).getNextStartedActivity();
        assertEquals(IOSAudioListActivity.class.getName(), open.getComponent().getClassName());
        // The intent carries the tapped row index as the position extra, not the category itself.
        assertEquals(1, open.getIntExtra("position", -1));
    }

    @Test
    public void offlineShowsNoInternet() {
        TestHost.offline();
        IOSFreeAudioActivity free = Robolectric.buildActivity(IOSFreeAudioActivity.class).setup().get();
        assertTrue(shown(free, R.id.ivmsg_nointernet));
        assertFalse(free.swipeRefresh.isRefreshing());
    }

    @Test
    public void aFailedRequestOnlyStopsRefreshing() throws Exception {
        // With the server stopped, the request fails even though the network is up. Refreshing
        // must therefore stop with an empty list while the no-internet image stays hidden.
        server.stop();
        IOSFreeAudioActivity free = Robolectric.buildActivity(IOSFreeAudioActivity.class).setup().get();
        free.loadCategories();
        assertTrue(free.swipeRefresh.isRefreshing());
        waitFor(() -> !free.swipeRefresh.isRefreshing());
        assertEquals(0, free.categoryAdapter.getItemCount());
        assertFalse(shown(free, R.id.ivmsg_nointernet));
    }

    @Test
    public void anUnreadableCatalogueKeepsTheLoadedOne() throws Exception {
        IOSFreeAudioActivity free = categories();
        // This server answers 200 with a body that is not a catalogue; port 0 lets the system pick
        // a free port.
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("busy".getBytes());
            exchange.close();
        });
        busy.start();
        AppConfig.categoryUrl = "http://127.0.0.1:" + busy.getAddress().getPort() + "/";
        free.onRefresh();
        waitFor(() -> !free.swipeRefresh.isRefreshing());
        busy.stop(0);
        // Row 1 still opens Soft Bells, so the unreadable reply left the earlier catalogue in
        // place.
        clickRow((RecyclerView) free.findViewById(R.id.recyclerview), 1);
        IOSAudioListActivity list = Robolectric.buildActivity(IOSAudioListActivity.class, shadowOf(free).getNextStartedActivity()).setup().get();
        assertEquals("Soft Bells", ((TextView) list.findViewById(R.id.tv_header)).getText().toString());
    }

    @Test
    public void aSongDownloadsThenBecomesTheRingtone() throws Exception {
        IOSAudioListActivity list = songs(1);
        assertEquals("Soft Bells", ((TextView) list.findViewById(R.id.tv_header)).getText().toString());
        RecyclerView songs = (RecyclerView) list.findViewById(R.id.recyclerview);
        assertEquals("Bell One", rowText(songs, 0));
        clickRow(songs, 0);
        assertTrue(shown(list, R.id.tv_download));
        assertFalse(shown(list, R.id.tv_ringtone));
        list.findViewById(R.id.tv_play).performClick();
        // Before a download, play streams from the server. The URL joins baseUrl, the stored pack
        // name, the category and the file name, with spaces encoded as %20.
        assertEquals(AppConfig.baseUrl + "AAzzXYZAbc/Soft%20Bells/Bell%20One.mp3", shadowOf(list).getNextStartedActivity().getDataString());

        download(list);
        File saved = new File(downloads, "Bell One.mp3");
        // The saved file is named after the song inside the download directory, and its bytes must
        // match the served file exactly.
        assertArrayEquals(Files.readAllBytes(new File(served, "Soft Bells/Bell One.mp3").toPath()), Files.readAllBytes(saved.toPath()));
        assertFalse(list.progressDialog.isShowing());
        assertEquals("File download Successfully !", ShadowToast.getTextOfLatestToast());

        // Reopening the row after the download hides the download action, because the song now has
        // a local file.
        clickRow(songs, 0);
        assertFalse(shown(list, R.id.tv_download));
        list.findViewById(R.id.tv_ringtone).performClick();
        // Setting the ringtone both remembers the path in prefs and makes the media row for that
        // file the system default.
        assertEquals(saved.getPath(), list.prefs.getString("ringtone", null));
        assertEquals(saved.getPath(), TestHost.defaultPath(RingtoneManager.TYPE_RINGTONE));
        // 3.5 s of looper time lets the delayed success message reach the loader text.
        TestHost.idleFor(3500);
        assertEquals("Set Successfully !", TestHost.loaderText(list));
    }

    @Test
    public void aDownloadedSongPlaysOpensTheEditorAndShares() throws Exception {
        IOSAudioListActivity list = songs(0);
        download(list);
        RecyclerView songs = (RecyclerView) list.findViewById(R.id.recyclerview);
        String saved = new File(downloads, "High Tone.mp3").getPath();
        clickRow(songs, 0);
        list.findViewById(R.id.tv_play).performClick();
        // Once a local file exists, play opens the file URI instead of the server URL.
        assertEquals(Uri.fromFile(new File(saved)), shadowOf(list).getNextStartedActivity().getData());
        clickRow(songs, 0);
        list.findViewById(R.id.tv_trim).performClick();
        TestHost.assertOpenedEditor(list, saved);
        clickRow(songs, 0);
        list.findViewById(R.id.tv_share).performClick();
        // Share starts a chooser, and its EXTRA_INTENT holds the actual send intent.
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(new File(saved)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aFailedDownloadSaysSo() throws Exception {
        IOSAudioListActivity list = songs(1);
        // Deleting the file after the list has loaded makes only the download fail, not the
        // catalogue.
        new File(served, "Soft Bells/Bell One.mp3").delete();
        download(list);
        assertEquals("File download failed !", ShadowToast.getTextOfLatestToast());
        assertFalse(list.progressDialog.isShowing());
    }

    @Test
    public void backClosesTheSheetFirst() throws Exception {
        IOSAudioListActivity list = songs(1);
        clickRow((RecyclerView) list.findViewById(R.id.recyclerview), 1);
        TestHost.assertBackClosesSheetFirst(list);
    }

    @Test
    public void aSongPathOutsideTheFolderHasNoLocalFile() throws Exception {
        IOSAudioListActivity list = songs(1);
        // Category 1, song 0 is the row tapped next. A path that climbs out of the category folder
        // must not resolve to a local file.
        AppConfig.selectedCategory.getResult().get(1).getSongs().get(0).setSongpath("../Bell One.mp3");
        clickRow((RecyclerView) list.findViewById(R.id.recyclerview), 0);
        assertNull(list.localPath);
    }
}
