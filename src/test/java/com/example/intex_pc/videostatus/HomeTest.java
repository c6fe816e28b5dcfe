package com.example.intex_pc.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    MainActivity activity;

    @Before
    public void start() throws Exception {
        Host.setUp();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsHindiFirstPage() throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("https://localhost/", MainActivity.BASE_URL);
        assertEquals("1.0", MainActivity.APPVERSION);
        assertNotNull(MainActivity.sdcardpicasso_instance);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Tere Bina Love Song", ((TextView) row.findViewById(R.id.videoname)).getText().toString());
    }
}
