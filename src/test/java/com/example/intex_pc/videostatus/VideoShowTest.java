/*
 * Drives the VideoShow screen under Robolectric. Each test starts from open(), which resets the
 * host and opens the video from Home's second row. The tests then tap views and check text,
 * visibility, toasts, started intents and stored state. Downloads go through Robolectric's
 * DownloadManager shadow: the tests set each request's status by hand and create the finished file
 * themselves, since nothing is written to storage. State outside the activity is checked as well:
 * CMN preferences, MainActivity.download_count, VideoCustomlistAdapter.vid, the history table and
 * the adapters' static flags.
 */
package com.example.intex_pc.videostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VideoShowTest {
    /**
     * The permissions the download button asks for, in the order the app requests them;
     * assertArrayEquals at the first download compares them by position.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    VideoShow show;
    File downloaded;

    @Before
    public void open() throws Exception {
        // Must come before opening the screen: it starts the backend the screen reads and resets
        // the static adapter flags that the related-video test checks.
        Host.setUp();
        // Home's second row: Dil Se Sad Status, id 2, 845 likes and 30 dislikes.
        show = Host.openFromHome(1);
        // The name is the video name, an underscore, its id and .mp4, the same name the enqueued
        // request's destination is checked against.
        downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Dil Se Sad Status_2.mp4");
    }

    /**
     * Counts HistoryTable rows with exactly this name; the name is bound as a query parameter, so
     * spaces in it need no quoting.
     */
    int historyRows(String name) {
        return SQLite.select().from(HistoryTable.class).where(HistoryTable_Table.name.is(name)).queryList().size();
    }

    ShadowDownloadManager.ShadowRequest request(long id) {
        DownloadManager manager = (DownloadManager) show.getSystemService(DownloadManager.class);
        // getRequest gives back the request enqueued under that id; its shadow lets a test read
        // the destination and URI and set the status the app will poll.
        return shadowOf(((ShadowDownloadManager) shadowOf(manager)).getRequest(id));
    }

    void download() {
        // Granting first makes the tap enqueue at once, instead of asking for permission as in the
        // first download test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        show.download_layout.performClick();
    }

    void createDownloadedFile() throws Exception {
        // The public Downloads folder may not exist in a test's fresh storage; createNewFile
        // returns false for an existing file, so the assertion also catches a leftover one.
        downloaded.getParentFile().mkdirs();
        assertTrue(downloaded.createNewFile());
    }

    @Test
    public void openingShowsTheVideoAndRecordsOneHistoryRowPerName() throws Exception {
        assertEquals("Dil Se Sad Status", show.videoname.getText().toString());
        assertEquals("845", show.like.getText().toString());
        assertEquals("30", show.dislike.getText().toString());
        // The thumbnail arrives asynchronously, so the main looper is run until an image is set.
        Host.waitFor(() -> show.thumb.getDrawable() != null);
        assertNotNull(show.interstitialAd);
        assertFalse(show.isFinishing());
        assertEquals(1, historyRows("Dil Se Sad Status"));
        // A second VideoShow built without Home's intent must not add another history row for the
        // same name.
        Robolectric.buildActivity(VideoShow.class).setup();
        assertEquals(1, historyRows("Dil Se Sad Status"));
    }

    @Test
    public void playUsesTheEmbeddedPlayerAndBackLeavesFullscreenFirst() throws Exception {
        show.play_pause.performClick();
        ShadowVideoView player = shadowOf(show.videoview);
        // The backend's file URL, with the space in the name percent-encoded.
        assertEquals("http://localhost/files/Dil%20Se%20Sad%20Status.mp4", player.getVideoURIString());
        // Robolectric never prepares media by itself, so the prepared listener is called by hand
        // to start playback.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(View.GONE, show.thumb.getVisibility());
        ((ViewGroup) show.mediaController).getChildAt(1).performClick();
        assertTrue(show.isFullscreen);
        assertEquals(View.GONE, show.bottomview.getVisibility());
        // The first back only leaves fullscreen and restores the bottom views; the second one
        // finishes the activity.
        show.onBackPressed();
        assertFalse(show.isFullscreen);
        assertEquals(View.VISIBLE, show.bottomview.getVisibility());
        assertFalse(show.isFinishing());
        show.onBackPressed();
        assertTrue(show.isFinishing());
    }

    @Test
    public void likeAndDislikeChangeTheCountsByOneAndExcludeEachOther() {
        show.like_click.performClick();
        // 845 + 1 gives 846; a second like only shows a toast and leaves the count as it is.
        assertEquals("846", show.like.getText().toString());
        assertEquals("Like Added", ShadowToast.getTextOfLatestToast());
        show.like_click.performClick();
        assertEquals("Already Liked", ShadowToast.getTextOfLatestToast());
        assertEquals("846", show.like.getText().toString());
        // Disliking takes back the earlier like: dislikes go from 30 to 31 and likes drop from 846
        // to 845.
        show.dislike_click.performClick();
        assertEquals("31", show.dislike.getText().toString());
        assertEquals("845", show.like.getText().toString());
        // The new counts are written back, as strings, to the shared video object that the list
        // adapter holds.
        assertEquals("845", VideoCustomlistAdapter.vid.likes);
        assertEquals("31", VideoCustomlistAdapter.vid.dislikes);
    }

    @Test
    public void downloadAsksForStorageThenEnqueuesShowsProgressAndOpensTheFinishedFile() throws Exception {
        // Without storage permission the tap only requests it, and no download is started, so
        // download_id stays 0.
        show.download_layout.performClick();
        assertArrayEquals(STORAGE, shadowOf(show).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, show.download_id);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        int count = MainActivity.download_count;
        // Request code 2, with both results 0 (PackageManager.PERMISSION_GRANTED), is the path by
        // which the app goes on to enqueue.
        show.onRequestPermissionsResult(2, STORAGE, new int[]{0, 0});
        long id = show.download_id;
        assertEquals("Dil Se Sad Status_2.mp4", request(id).getDestination().getLastPathSegment());
        assertEquals("http://localhost/files/Dil%20Se%20Sad%20Status.mp4", request(id).getUri().toString());
        // The DOWNLOADED preference holds the file name followed by two asterisks, and a
        // preference keyed by the video name holds the download id.
        assertEquals("Dil Se Sad Status_2.mp4**", CMN.getstr("DOWNLOADED", show));
        assertEquals(id, CMN.getLong("Dil Se Sad Status", show));
        assertEquals(count + 1, MainActivity.download_count);
        assertEquals(View.VISIBLE, show.progresslayout.getVisibility());

        request(id).setStatus(DownloadManager.STATUS_RUNNING);
        // A new screen, opened while the download is running, restores the progress bar and hides
        // the download icon.
        VideoShow resumed = Robolectric.buildActivity(VideoShow.class).setup().get();
        assertEquals(View.VISIBLE, resumed.progresslayout.getVisibility());
        assertEquals(View.GONE, resumed.download.getVisibility());

        // Robolectric's download cursor gives sizes only as longs, so the app's percentage stays
        // unread here; the finished download is seen on reopening.
        request(id).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The finished state needs the file to exist on storage as well as the download's
        // successful status.
        createDownloadedFile();
        VideoShow finished = Robolectric.buildActivity(VideoShow.class).setup().get();
        assertEquals("Finished", finished.download_text.getText().toString());
        assertEquals(R.drawable.ic_downloaded, shadowOf(finished.download.getDrawable()).getCreatedFromResId());
        // Tapping a finished download opens the file through the app's FileProvider, typed as
        // video, for any player to handle.
        finished.download_layout.performClick();
        Intent player = shadowOf(finished).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/*", player.getType());
        assertEquals("com.example.intex_pc.videostatus.provider", player.getData().getAuthority());
    }

    /** The threads that poll DownloadManager for a download's progress. */
    static Set<Thread> polling() {
        // A thread counts when any frame in its stack is a run method of a nested or anonymous
        // VideoShow class, whose names start with "VideoShow$".
        Set<Thread> threads = new HashSet<>();
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(VideoShow.class.getName() + "$") && frame.getMethodName().equals("run")) {
                    threads.add(thread);
                }
            }
        });
        return threads;
    }

    @Test
    public void aFailedOrRemovedDownloadIsPolledNoLonger() throws Exception {
        // Pollers left over from earlier tests in the same JVM are noted here, so only this test's
        // threads are judged.
        Set<Thread> earlier = polling();
        download();
        long failed = show.download_id;
        request(failed).setStatus(DownloadManager.STATUS_FAILED);
        // A failed download is fetched anew on the next tap; the system then removes that one.
        show.download_layout.performClick();
        assertNotEquals(failed, show.download_id);
        show.getSystemService(DownloadManager.class).remove(show.download_id);
        Set<Thread> started = new HashSet<>();
        Host.waitFor(() -> {
            // The set is grown on every pass, because a poller may start after the first check;
            // the wait ends once no thread it has seen is alive.
            started.addAll(polling());
            started.removeAll(earlier);
            return started.stream().noneMatch(Thread::isAlive);
        });
    }

    @Test
    public void cancelStopsARunningDownloadAndWithoutOneDeletesTheFileAfterYes() throws Exception {
        download();
        long id = show.download_id;
        request(id).setStatus(DownloadManager.STATUS_RUNNING);
        // Cancelling a running download clears DOWNLOADED to an empty string and the stored id to
        // 0, and puts the download icon back.
        show.cancledownload.performClick();
        assertEquals("Download Canceled", ShadowToast.getTextOfLatestToast());
        assertEquals("", CMN.getstr("DOWNLOADED", show));
        assertEquals(0, CMN.getLong("Dil Se Sad Status", show));
        assertEquals(View.VISIBLE, show.download.getVisibility());
        assertEquals(View.GONE, show.progresslayout.getVisibility());

        // With no download and no file, cancel only reports that the video is missing.
        show.cancledownload.performClick();
        assertEquals("Video not found on SDCard", ShadowToast.getTextOfLatestToast());
        createDownloadedFile();
        show.cancledownload.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> !downloaded.exists());
    }

    @Test
    public void shareNeedsTheDownloadedFileThenSendsItsFileProviderUri() throws Exception {
        show.whatsapp.performClick();
        assertEquals("Please Download Video first...", ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion reads the share button's own toast and not the one left by
        // the WhatsApp tap.
        ShadowToast.reset();
        show.share.performClick();
        assertEquals("Please Download Video first...", ShadowToast.getTextOfLatestToast());
        createDownloadedFile();
        View[] buttons = {show.whatsapp, show.facebook, show.twitter, show.instagram, show.hike, show.share};
        // Matched to buttons by index; the plain share button sets no package, so any app may
        // receive its intent.
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.twitter.android", "com.instagram.android", "com.bsb.hike", null};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            Intent sent = shadowOf(show).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.example.intex_pc.videostatus.provider", stream.getAuthority());
            // Each intent carries the downloaded file as a FileProvider URI under the app's
            // provider authority.
            assertTrue(stream.getPath().endsWith("/Dil Se Sad Status_2.mp4"));
        }
    }

    @Test
    public void relatedVideosComeFromTheBackendAndATapOpensOne() throws Exception {
        RecyclerView related = show.releted_status_recyclier;
        // The related list is filled from the backend in the background; the test waits for both
        // rows to be laid out.
        Host.waitFor(() -> related.getAdapter() != null && related.getChildCount() == 2);
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a related row sets the adapter's static flag; Host.setUp cleared it, and going
        // back from the opened video clears it again.
        assertTrue(RelatedVideoListAdapter.relatedvideo);
        VideoShow next = Robolectric.buildActivity(VideoShow.class, shadowOf(show).getNextStartedActivity()).setup().get();
        assertEquals("Tanha Raatein", next.videoname.getText().toString());
        assertEquals(1, historyRows("Tanha Raatein"));
        next.onBackPressed();
        assertFalse(RelatedVideoListAdapter.relatedvideo);
    }

    @Test
    public void moreAppsDrawerOpensFromTheHandleAndListsTheBackendsApps() throws Exception {
        GridView ads = show.findViewById(R.id.ads);
        Host.waitFor(() -> ads.getAdapter() != null);
        // The backend lists three apps in the drawer's grid.
        assertEquals(3, ads.getAdapter().getCount());
        assertEquals(View.VISIBLE, ads.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1, 1) on the handle is what opens the drawer.
        show.findViewById(R.id.handle).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        DrawerLayout drawer = show.findViewById(R.id.drawer_layout);
        Host.waitFor(() -> {
            // The drawer slides open through its scroller; computeScroll moves it forward on each
            // pass until it reports open on the right.
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.RIGHT);
        });
    }
}
