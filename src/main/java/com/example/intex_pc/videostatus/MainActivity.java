/*
 * onCreate fills the static BASE_URL, APPVERSION and the local-video Picasso and initialises
 * DBFlow, all before the pager gets its adapter and creates any fragment. The pager adapter builds
 * Home, Downloads and History for positions 0, 1 and 2 and takes each title from the sections
 * array, and the TabLayout follows the pager. The options menu puts one item per entry of the
 * categories array into a single submenu group. Picking an item in that group opens
 * CategoryActivity with the item's title as the "categoryname" extra.
 */
package com.example.intex_pc.videostatus;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.squareup.picasso.Picasso;

/**
 * The launcher: Home, Downloads and History as tabs, and the category names in the options menu.
 * It sets up the statics that the other screens read.
 */
public class MainActivity extends AppCompatActivity {
    /** The backend's address, ending with "/", from the base_url setting. */
    static String BASE_URL;
    /**
     * The installed versionName, or an empty string when the package lookup throws; HomeTest
     * expects "1.0".
     */
    static String APPVERSION;
    /** Loads thumbnails of local video files, named SCHEME_VIDEO + ":" + path. */
    static Picasso sdcardpicasso_instance;
    static int download_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BASE_URL = getString(R.string.base_url);
        try {
            APPVERSION = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            APPVERSION = "";
        }
        // The static outlives the activity, so a later onCreate in the same process reuses this
        // Picasso instead of building a second one.
        if (sdcardpicasso_instance == null) {
            sdcardpicasso_instance = new Picasso.Builder(this).addRequestHandler(new SDCARD_Video_Handler()).build();
        }
        // Runs before the pager is set up, so DBFlow is ready before any of the three fragments
        // exists.
        FlowManager.init(this);

        ViewPager container = findViewById(R.id.container);
        container.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 or 1 yields History, and with getCount returning 3
                // that can only be position 2.
                switch (position) {
                    case 0:
                        return HomeFragment.newInstance(1);
                    case 1:
                        return DownloadFragment.newInstance(2);
                    default:
                        return HistoryFragment.newInstance(3);
                }
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The array is indexed by position, so it needs at least as many entries as
                // getCount returns, three here.
                return getResources().getStringArray(R.array.sections)[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(container);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SubMenu categories = menu.addSubMenu(R.string.categories);
        for (String name : getResources().getStringArray(R.array.categories)) {
            // Every item gets the same R.id.category group and Menu.NONE as its id, so
            // onOptionsItemSelected can only tell them apart by title.
            categories.add(R.id.category, Menu.NONE, Menu.NONE, name);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getGroupId() == R.id.category) {
            // The title becomes the category name: CategoryTest picks "Sad" and then sees it as
            // CategoryActivity's action bar title.
            startActivity(new Intent(this, CategoryActivity.class).putExtra("categoryname", item.getTitle().toString()));
            return true;
        }
        // Items outside the category group get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
