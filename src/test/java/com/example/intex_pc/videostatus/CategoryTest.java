/*
 * Follows one category from the launcher menu to its screen: it performs the second submenu item,
 * "Sad", checks that the started intent targets CategoryActivity and builds that activity from the
 * same intent. It then checks the title and a first load of four videos, a reload by
 * pull-to-refresh, and a retry panel that only toasts while offline and reloads once back online.
 * Finally Up must finish the activity.
 */
package com.example.intex_pc.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    @Test
    public void categoryFromTheStartListsItsVideosWithRefreshRetryAndUp() throws Exception {
        Host.setUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(() -> true);
        Menu menu = ((Toolbar) main.findViewById(R.id.action_bar)).getMenu();
        assertEquals("Categories", menu.getItem(0).getTitle().toString());
        SubMenu categories = menu.getItem(0).getSubMenu();
        // Index 1 depends on the order of the categories array, which must have "Sad" second.
        MenuItem sad = categories.getItem(1);
        assertEquals("Sad", sad.getTitle().toString());
        ((MenuBuilder) categories).performItemAction(sad, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), opened.getComponent().getClassName());

        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, opened).setup().get();
        assertEquals("Sad", category.getSupportActionBar().getTitle());
        Host.waitFor(() -> category.list != null);
        assertEquals(4, category.recycler_view.getAdapter().getItemCount());
        assertEquals("Dil Se Sad Status", category.list.get(0).name);

        // Nulling the list first makes the next wait prove that the refresh set a new list instead
        // of passing on the one from the first load.
        category.list = null;
        Host.pullToRefresh(category.swipe_container);
        Host.waitFor(() -> category.list != null && category.list.size() == 4);

        Host.offline(category, true);
        Host.pullToRefresh(category.swipe_container);
        Host.waitFor(() -> category.retry_layout.getVisibility() == View.VISIBLE);
        // While offline the button only toasts; after going online the same click reloads, and the
        // list replaces the panel.
        category.retry.performClick();
        assertEquals("Please Check Your Internet connection", ShadowToast.getTextOfLatestToast());
        Host.offline(category, false);
        category.retry.performClick();
        Host.waitFor(() -> category.recycler_view.getVisibility() == View.VISIBLE && category.retry_layout.getVisibility() == View.GONE);

        // A menu item with android.R.id.home is what the action bar's Up arrow delivers.
        category.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(category.isFinishing());
    }
}
