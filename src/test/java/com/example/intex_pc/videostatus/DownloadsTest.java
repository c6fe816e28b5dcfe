/*
 * Checks the Downloads tab against real files in the public Downloads folder and the "DOWNLOADED"
 * preference, which holds file names each followed by "**". start opens MainActivity, moves the
 * pager to index 1 and waits for either the empty-state layout or a list. saved creates an empty
 * file and records only its name in the preference. One test expects only names whose file exists
 * to be listed and the rest dropped from the preference; the other shares, plays and deletes a
 * row, then reloads until the empty state shows.
 */
package com.example.intex_pc.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    MainActivity main;
    DownloadFragment downloads;

    /**
     * Either condition ends the wait, because with no files the empty layout shows and the list
     * may never be set.
     */
    void start() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(1);
        downloads = Host.section(main, DownloadFragment.class);
        Host.waitFor(() -> downloads.layout.getVisibility() == View.VISIBLE || downloads.list != null);
    }

    /**
     * createNewFile returns false when the file is already there, so the assertion fails on a
     * leftover file; the preference is overwritten to hold this name alone.
     */
    File saved(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File clip = new File(dir, name);
        dir.mkdirs();
        assertTrue(clip.createNewFile());
        CMN.savestr("DOWNLOADED", name + "**", Host.app());
        return clip;
    }

    @Test
    public void listsTheSavedFilesThatExistWithThumbnailsAndPrunesTheRest() throws Exception {
        Host.setUp();
        File clip = saved("Sogam_23.mp4");
        // The empty file has no real video, so the shadow retriever is given a width, height,
        // duration and a 160 by 96 frame at time 0 to make a thumbnail from.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "96");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, Bitmap.createBitmap(160, 96, Bitmap.Config.ARGB_8888));
        // Replaces the value saved wrote: "Gone_9.mp4" has no file and should be pruned, leaving
        // only "Sogam_23.mp4".
        CMN.savestr("DOWNLOADED", "Gone_9.mp4**Sogam_23.mp4**", Host.app());
        start();
        assertEquals(1, downloads.list.size());
        // The row's image is the clip's own path with ".mp4" swapped for ".jpg".
        assertEquals(clip.getPath().replace(".mp4", ".jpg"), downloads.list.get(0).image);
        // After pruning, the one remaining name is stored without its trailing "**".
        assertEquals("Sogam_23.mp4", CMN.getstr("DOWNLOADED", main));
        View row = downloads.recycler_view.findViewHolderForAdapterPosition(0).itemView;
        // The row shows the file name without its extension.
        assertEquals("Sogam_23", ((TextView) row.findViewById(R.id.videoname)).getText().toString());
        ImageView thumbnail = row.findViewById(R.id.image);
        Host.waitFor(() -> thumbnail.getDrawable() != null);
    }

    @Test
    public void rowSharesPlaysAndDeletesAfterYesThenTheEmptyStateShows() throws Exception {
        Host.setUp();
        File clip = saved("Sogam_23.mp4");
        start();
        View row = downloads.recycler_view.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.sharevideo).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent streams the file itself through a file Uri.
        assertEquals(Uri.fromFile(clip), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Tapping the thumbnail sets VideoDownloadAdapter.downloadvideo and starts VideoShow,
        // built here from that started intent.
        row.findViewById(R.id.image).performClick();
        assertTrue(VideoDownloadAdapter.downloadvideo);
        VideoShow show = Robolectric.buildActivity(VideoShow.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Sogam_23", show.videoname.getText().toString());
        // A downloaded video is played through a content Uri of the app's own provider, and
        // VideoShow hides its download controls for it.
        assertEquals("com.example.intex_pc.videostatus.provider", show.videouri.getAuthority());
        assertEquals(View.GONE, show.download_layout.getVisibility());
        show.play_pause.performClick();
        assertEquals(show.videouri.toString(), shadowOf(show.videoview).getVideoURIString());
        show.onBackPressed();

        row.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> !clip.exists());
        assertEquals(0, downloads.recycler_view.getAdapter().getItemCount());

        // The first reload prunes the deleted name; the next one finds none and shows the empty state.
        Menu menu = ((Toolbar) main.findViewById(R.id.action_bar)).getMenu();
        menu.performIdentifierAction(R.id.refresh, 0);
        // Choosing refresh shows this toast as well as reloading.
        assertEquals("Refresh all Videos", ShadowToast.getTextOfLatestToast());
        Host.waitFor(() -> "".equals(CMN.getstr("DOWNLOADED", main)));
        Host.pullToRefresh(downloads.swipe_container);
        Host.waitFor(() -> downloads.layout.getVisibility() == View.VISIBLE);
        // In the empty state the list is hidden while the empty-state layout shows.
        assertEquals(View.GONE, downloads.recycler_view.getVisibility());
    }
}
