/*
 * Exercises the Home tab: before each test Host is set up, MainActivity is created and resumed,
 * and the test waits until Home's list is set. The tests cover the start state and the statics
 * MainActivity fills, paging by scroll and reload by refresh, leaving mid-load, the offline retry
 * panel, the language sheet, a language without videos, search, and share and rate from each of
 * the three sections.
 */
package com.example.intex_pc.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    HomeFragment home;

    @Before
    public void start() throws Exception {
        Host.setUp();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        home = Host.section(activity, HomeFragment.class);
        // The list is set only once the first page has been parsed.
        Host.waitFor(() -> home.list != null);
    }

    String name(int position) {
        return home.list.get(position).name;
    }

    @Test
    public void startShowsThreeSectionsAndHindiFirstPage() throws Exception {
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        assertNotNull(Host.section(activity, DownloadFragment.class));
        // BASE_URL comes from the base_url resource with its trailing "/", and APPVERSION from the
        // installed package.
        assertEquals("https://localhost/", MainActivity.BASE_URL);
        assertEquals("1.0", MainActivity.APPVERSION);
        assertNotNull(MainActivity.sdcardpicasso_instance);
        // With nothing chosen yet, Home saves "Hindi" as the language on first start.
        assertEquals("Hindi", CMN.getstr("LANGUAGE", activity));
        // The first Hindi page holds 10 videos, with "Tere Bina Love Song" first.
        assertEquals(10, home.recycler_view.getAdapter().getItemCount());
        View row = home.recycler_view.getLayoutManager().findViewByPosition(0);
        assertEquals("Tere Bina Love Song", ((TextView) row.findViewById(R.id.videoname)).getText().toString());
        Host.waitFor(() -> ((ImageView) row.findViewById(R.id.image)).getDrawable() != null);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        assertNotNull(Host.section(activity, HistoryFragment.class));
    }

    @Test
    public void scrollingNearTheEndAppendsTheNextPageAndRefreshReloadsTheFirst() throws Exception {
        // A long scroll reaches the end of the 10 rows and the next page adds 3, giving 13.
        home.recycler_view.scrollBy(0, 10000);
        Host.waitFor(() -> home.list.size() == 13);
        // Brings position 12 into view so that it has a bound view holder to read.
        home.recycler_view.scrollToPosition(12);
        Host.waitFor(() -> home.recycler_view.findViewHolderForAdapterPosition(12) != null);
        View last = home.recycler_view.findViewHolderForAdapterPosition(12).itemView;
        assertEquals("Bachpan Ke Dost", ((TextView) last.findViewById(R.id.videoname)).getText().toString());
        Host.pullToRefresh(home.swipe_container);
        // A refresh goes back to the first page of 10 rather than keeping the appended rows.
        Host.waitFor(() -> home.list.size() == 10);
        assertEquals("Tere Bina Love Song", name(0));
        // After the refresh one scroll asks for one next page; the empty page after the last
        // leaves the list in view.
        home.recycler_view.scrollBy(0, 10000);
        Host.waitForTasks();
        Host.waitFor(() -> true);
        // One scroll after the refresh asks for exactly one more page, again giving 13.
        assertEquals(13, home.list.size());
        home.recycler_view.scrollBy(0, 10000);
        Host.waitForTasks();
        Host.waitFor(() -> true);
        assertEquals(View.VISIBLE, home.recycler_view.getVisibility());
        assertEquals(View.GONE, home.retry_layout.getVisibility());
    }

    @Test
    public void leavingBeforeTheFirstPageArrivesIsQuiet() throws Exception {
        // Starts a reload and lets its task begin, then destroys the activity before the page can
        // arrive; the test passes when nothing throws afterwards.
        Host.pullToRefresh(home.swipe_container);
        Host.waitForTasks();
        controller.pause().stop().destroy();
        Host.waitFor(() -> true);
    }

    @Test
    public void offlineShowsRetryPanelAndRetryOnlyToastsUntilOnline() throws Exception {
        Host.offline(activity, true);
        Host.pullToRefresh(home.swipe_container);
        Host.waitFor(() -> home.retry_layout.getVisibility() == View.VISIBLE);
        // The panel replaces the list rather than showing alongside it.
        assertEquals(View.GONE, home.recycler_view.getVisibility());
        home.retry.performClick();
        assertEquals("Please Check Your Internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.retry_layout.getVisibility());
        Host.offline(activity, false);
        // Nulling the list makes the next wait prove that the retry really reloaded.
        home.list = null;
        home.retry.performClick();
        Host.waitFor(() -> home.list != null && home.recycler_view.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.retry_layout.getVisibility());
    }

    @Test
    public void languageSheetSavesTheChoiceAndReloadsInIt() throws Exception {
        View sheet = activity.findViewById(R.id.fab_sheet);
        // The button opens the sheet; choosing English saves "English", reloads with 2 videos
        // headed by "Forever Love Story" and hides the sheet again.
        home.fab.performClick();
        Host.waitFor(() -> sheet.getVisibility() == View.VISIBLE);
        home.english.performClick();
        assertEquals("English", CMN.getstr("LANGUAGE", activity));
        Host.waitFor(() -> home.list.size() == 2 && sheet.getVisibility() != View.VISIBLE);
        assertEquals("Forever Love Story", name(0));
    }

    @Test
    public void languageWithNoVideosShowsRetryPanel() throws Exception {
        // A language saved straight to the preference takes effect on the next refresh; with no
        // videos in it, the retry panel shows as it does when offline.
        CMN.savestr("LANGUAGE", "Bengali", activity);
        Host.pullToRefresh(home.swipe_container);
        Host.waitFor(() -> home.retry_layout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchReplacesTheListAndRefusesShortOrEmptyResults() throws Exception {
        Menu menu = ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
        SearchView search = (SearchView) menu.findItem(R.id.search).getActionView();
        // Submitting one letter is refused with a toast and no search is made.
        search.setQuery("a", true);
        assertEquals("Please Enter more than 1 letter", ShadowToast.getTextOfLatestToast());
        search.setQuery("nothing like this", true);
        Host.waitFor(() -> "Sorry NO Result Found".equals(ShadowToast.getTextOfLatestToast()));
        // An empty result only toasts and keeps the 10 videos already shown.
        assertEquals(10, home.list.size());
        search.setQuery("love", true);
        Host.waitFor(() -> home.list.size() == 2);
        assertEquals("Tere Bina Love Song", name(0));
        assertEquals("Forever Love Story", name(1));
        // "ha" matches 8 videos, and scrolling to their end appends nothing, so the result list
        // stays at 8.
        search.setQuery("ha", true);
        Host.waitFor(() -> home.list.size() == 8);
        home.recycler_view.scrollBy(0, 10000);
        Host.waitForTasks();
        Host.waitFor(() -> true);
        assertEquals(8, home.list.size());
    }

    @Test
    public void shareAndRateFromEachSection() throws Exception {
        ViewPager pager = activity.findViewById(R.id.container);
        // Each of the three sections must offer share and rate: share opens a chooser around an
        // ACTION_SEND whose text contains the app's package id, and rate opens the store page for
        // that id with ACTION_VIEW.
        for (int section = 0; section < 3; section++) {
            pager.setCurrentItem(section);
            Host.waitFor(() -> true);
            Menu menu = ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
            menu.performIdentifierAction(R.id.shareapp, 0);
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, share.getAction());
            Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, text.getAction());
            assertNotEquals(-1, text.getStringExtra(Intent.EXTRA_TEXT).indexOf("id=com.example.intex_pc.videostatus"));
            menu.performIdentifierAction(R.id.rateapp, 0);
            Intent rate = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.example.intex_pc.videostatus", rate.getDataString());
        }
    }
}
