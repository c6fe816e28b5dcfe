/*
 * Exercises the History tab against the DBFlow HistoryTable: before each test DBFlow is
 * initialised, two watched rows are saved in order and MainActivity starts. showHistory selects
 * the third tab and waits for a given number of laid-out rows. The tests expect newest-first
 * order, counts that change in the stored row when a video reopened from History is liked or
 * disliked, single-row delete, clear-all, a quiet early exit, and a new row for a video opened
 * from Home.
 */
package com.example.intex_pc.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    MainActivity main;
    HistoryFragment history;

    @Before
    public void start() throws Exception {
        Host.setUp();
        // Needed here as well, because watched saves rows before any activity has run its own
        // initialisation.
        FlowManager.init(Host.app());
        watched("Pehla Pyaar", "310", "8");
        // Saved second, so the newest-first list is expected to show it first.
        watched("Yaari Hai", "1.9 K", "15");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The user taps the History tab. */
    void showHistory(int rows) throws Exception {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        history = Host.section(main, HistoryFragment.class);
        // Waits until the list is set and exactly rows children are laid out, not just until the
        // data arrives.
        Host.waitFor(() -> history.historyTableList != null && history.recycler_view.getChildCount() == rows);
    }

    void watched(String name, String likes, String dislikes) {
        HistoryTable row = new HistoryTable();
        row.setName(name);
        row.setImage("https://localhost/files/" + name + ".jpg");
        row.setVideo("https://localhost/files/" + name + ".mp4");
        row.setLikes(likes);
        row.setDislikes(dislikes);
        row.setNamewithext(name + ".mp4");
        row.setDownloadnamewithex(name + "_6.mp4");
        row.save();
    }

    List<HistoryTable> rows() {
        return SQLite.select().from(HistoryTable.class).queryList();
    }

    View row(int position) {
        return history.recycler_view.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsNewestFirstAndATapReopensTheVideoWhoseCountsChangeInTheTable() throws Exception {
        showHistory(2);
        assertEquals("Yaari Hai", history.historyTableList.get(0).getName());
        assertEquals("Pehla Pyaar", history.historyTableList.get(1).getName());
        // Position 1 is the older row, "Pehla Pyaar"; the tap sets VideoHistoryAdapter.history and
        // starts VideoShow, which is built here from that intent.
        row(1).performClick();
        assertTrue(VideoHistoryAdapter.history);
        VideoShow show = Robolectric.buildActivity(VideoShow.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Pehla Pyaar", show.videoname.getText().toString());
        show.like_click.performClick();
        // The label changes at once, from "310" to "311", while the stored row catches up later,
        // hence the wait.
        assertEquals("311", show.like.getText().toString());
        Host.waitFor(() -> "311".equals(rows().get(0).getLikes()));
        show.dislike_click.performClick();
        // A dislike after the like moves dislikes from "8" to "9" and takes likes back to "310".
        Host.waitFor(() -> "9".equals(rows().get(0).getDislikes()) && "310".equals(rows().get(0).getLikes()));
        // Reopening a video from History adds no new row.
        assertEquals(2, rows().size());
    }

    @Test
    public void removeIconDeletesTheRowAndClearAllEmptiesTheTable() throws Exception {
        showHistory(2);
        // Position 0 is the newest row, "Yaari Hai", so deleting it leaves only "Pehla Pyaar" in
        // the table and the adapter.
        row(0).findViewById(R.id.delete).performClick();
        assertEquals(1, rows().size());
        assertEquals("Pehla Pyaar", rows().get(0).getName());
        assertEquals(1, history.recycler_view.getAdapter().getItemCount());
        ((Toolbar) main.findViewById(R.id.action_bar)).getMenu().performIdentifierAction(R.id.clearall, 0);
        assertEquals(0, rows().size());
        Host.waitFor(() -> history.layout.getVisibility() == View.VISIBLE);
        watched("Maitri", "402", "4");
        // A row saved after clear-all only appears after a reload, which brings the list back into
        // view with one row.
        Host.pullToRefresh(history.swipe_container);
        Host.waitFor(() -> history.recycler_view.getVisibility() == View.VISIBLE && history.historyTableList.size() == 1);
    }

    @Test
    public void leavingBeforeTheRowsArriveIsQuiet() throws Exception {
        // The History tab is chosen and its pending work started, then the activity is destroyed
        // before the rows arrive; the test passes when nothing throws afterwards.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) left.get().findViewById(R.id.tabs)).getTabAt(2).select();
        Host.waitForTasks();
        left.pause().stop().destroy();
        Host.waitFor(() -> true);
    }

    @Test
    public void theTabListsAVideoWatchedFromHomeJustBefore() throws Exception {
        // Opens the first Home video and goes back at once, so History should then hold three rows
        // with that video newest.
        Host.openFromHome(main, 0).onBackPressed();
        showHistory(3);
        assertEquals("Tere Bina Love Song", history.historyTableList.get(0).getName());
    }
}
