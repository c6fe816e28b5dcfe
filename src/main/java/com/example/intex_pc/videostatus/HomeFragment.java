/*
 * Shows a vertical list of video items fetched page by page from a remote endpoint and filtered by
 * a language the user picks from a floating action sheet. It also runs keyword search from the
 * options menu. Three background tasks do the loading: Getvideo fetches the first page and builds
 * the list, Getmorevideo appends pages as the user scrolls, and GetsearchVideos replaces the list
 * with search results. They share fragment fields: lastid is the paging cursor sent with each
 * request, tmp_vid holds the newly parsed page, list collects the shown items and isnetwork
 * records whether the latest load could run. Each task checks connectivity in its constructor,
 * fetches and parses in doInBackground, then switches between the list and a retry layout in
 * onPostExecute.
 */
package com.example.intex_pc.videostatus;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gordonwong.materialsheetfab.MaterialSheetFab;

import java.util.ArrayList;
import java.util.List;

import me.timos.thuanle.fbnativeadadapter.FBNativeAdAdapter;

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Every item currently shown, in display order; null until a first page or a search result
     * arrives, which Getmorevideo uses to tell whether anything is on screen.
     */
    ArrayList<VIDEO> list;
    /**
     * Page parsed by the most recent Getvideo or Getmorevideo run; GetsearchVideos declares its
     * own field of the same name, so search results never land here.
     */
    List<VIDEO> tmp_vid;
    /**
     * Set from the connectivity check when a task is constructed and cleared if that task's fetch
     * throws; onPostExecute reads it before it looks at the results.
     */
    boolean isnetwork;
    LinearLayout retry_layout;
    Button retry;
    RecyclerView recycler_view;
    VideoCustomlistAdapter videoCustomlistAdapter;
    private static final String ARG_SECTION_NUMBER = "section_number";
    static String search_query;
    SwipeRefreshLayout swipe_container;
    String url;
    /**
     * Paging cursor: "-1" asks for the first page, and after each page it becomes the id of the
     * last item, e.g. a page ending with id "120" makes the next request carry id=120.
     */
    String lastid ="";
    private MaterialSheetFab materialSheetFab;

    TextView hindi, english, gujarati, punjabi, kannada, tamil, marathi;
    Fab fab;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Stores the number in the arguments bundle under ARG_SECTION_NUMBER so it survives the
     * fragment being recreated.
     */
    public static final HomeFragment newInstance(int number) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt(ARG_SECTION_NUMBER, number);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_home, container, false);
        // Lifts every thread-policy check for the current thread, so no StrictMode violation is
        // reported for work done on it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Without this, onCreateOptionsMenu is never called for this fragment and the search box
        // does not appear.
        setHasOptionsMenu(true);

        retry_layout = v.findViewById(R.id.retry_layout);
        retry = v.findViewById(R.id.retry);
        recycler_view = v.findViewById(R.id.recycler_view);
        swipe_container = v.findViewById(R.id.swipe_container);
        // Starts the spinner before the first load is queued, so it is already showing while
        // Getvideo is being set up.
        swipe_container.setRefreshing(true);

        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                retry_layout.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
                // Pull-to-refresh always restarts from the first page rather than continuing from
                // the current cursor.
                lastid = "-1";
                new Getvideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before any task is created, so an offline tap only shows
                // a toast and leaves the retry layout in place.
                if (checknetwork(getActivity())) {
                    retry_layout.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.VISIBLE);
                    lastid = "-1";
                    new Getvideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    Toast.makeText(getActivity(), "Please Check Your Internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The first load of every new view begins at the first page, even if an earlier view had
        // moved the cursor further.
        lastid = "-1";
        new Getvideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        //////// new navigation design Material design /////////////////
        fab = v.findViewById(R.id.fab);

        // The sheet and overlay views are handed to MaterialSheetFab, which opens the sheet from
        // the fab and closes it on the overlay; the colours set the sheet and fab tints for that
        // animation.
        View sheetView = v.findViewById(R.id.fab_sheet);
        View overlay = v.findViewById(R.id.overlay);
        int sheetColor = getResources().getColor(R.color.colorPrimary);
        int fabColor = getResources().getColor(R.color.white);

        // Initialize material sheet FAB
        materialSheetFab = new MaterialSheetFab<>(fab, sheetView, overlay,
                sheetColor, fabColor);

        fab.setBackgroundTintList(
                ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));


        hindi = v.findViewById(R.id.hindi);
        english = v.findViewById(R.id.english);
        gujarati = v.findViewById(R.id.gujarati);
        punjabi = v.findViewById(R.id.punjabi);
        kannada = v.findViewById(R.id.kannada);
        tamil = v.findViewById(R.id.tamil);
        marathi = v.findViewById(R.id.marathi);


        // All seven language views share this fragment's onClick, which tells them apart by view
        // id.
        hindi.setOnClickListener(this);
        english.setOnClickListener(this);
        gujarati.setOnClickListener(this);
        punjabi.setOnClickListener(this);
        kannada.setOnClickListener(this);
        tamil.setOnClickListener(this);
        marathi.setOnClickListener(this);

        //////// End new navigation design Material design /////////////////


        return v;
    }

    /**
     * Loads the first page for the saved language and builds a fresh list, adapter and scroll
     * listener on each run, discarding whatever was shown before.
     */
    private class Getvideo extends AsyncTask<String, Void, Void> {
        public Getvideo() {
            // The constructor runs on the thread that creates the task, so the connectivity check
            // happens before any background work; doInBackground still runs when offline, and only
            // onPostExecute acts on the flag.
            isnetwork = false;
            if (checknetwork(getActivity())) {
                isnetwork = true;
            } else {
                isnetwork = false;

            }
        }

        @Override
        protected void onPreExecute() {
            if (swipe_container != null) {
                swipe_container.setRefreshing(true);
            }
        }

        protected Void doInBackground(String... arg0) {
            try {

                // Language is read on each run, so a choice made in the sheet takes effect on the
                // next load.
                String language = CMN.getstr("LANGUAGE", getActivity());

                // An empty or one-character stored value counts as unset: "Hindi" is used and
                // written back, so later loads read it directly.
                if (language.length() <= 1) {
                    language = "Hindi";
                    CMN.savestr("LANGUAGE", "Hindi", getActivity());
                }

                // The request URL is built from the cursor and the language; on the first page the
                // cursor is "-1".
                url = MainActivity.BASE_URL + "search_v3_hbk.php?id=" + lastid + "&category=LIST&language=" + language + "&V=" + MainActivity.APPVERSION + "&CH=video.song.status.lyric";
                tmp_vid = new XmlPullParserHandler().parse(CMN.NET_Data_Input_stream(url, getActivity()));

                Log.e("vurl", "" + url);
            } catch (Exception e) {
                e.getMessage();
                isnetwork = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (swipe_container != null) {
                swipe_container.setRefreshing(false);
            }

            // The failure check comes before the empty check. Both show the retry layout, and the
            // list is shown, only while the fragment is still attached.
            if (isnetwork == false) {
                if (getActivity() != null) {
                    retry_layout.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                }

            } else {
                // An empty page from a working connection is handled like a failure, so the user
                // gets the retry button rather than a blank list.
                if (tmp_vid == null || tmp_vid.size() <= 0) {
                    if (getActivity() != null) {
                        retry_layout.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                    }
                } else if (getActivity() != null) {
                    retry_layout.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.VISIBLE);
                    // A new list replaces the old one, so reloading after a language change shows
                    // only the new language's items.
                    list = new ArrayList<>();
                    list.addAll(tmp_vid);
                    // The last item's id becomes the cursor, so the next Getmorevideo request
                    // continues right after this page.
                    lastid = list.get(list.size() - 1).id;

                    videoCustomlistAdapter = new VideoCustomlistAdapter(getActivity(), list);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                    recycler_view.setLayoutManager(linearLayoutManager);
                    recycler_view.setItemAnimator(new DefaultItemAnimator());

                    // The plain list adapter is wrapped by the native-ad adapter with an interval
                    // of 6, and the wrapper, not the list adapter, is what the RecyclerView shows.
                    FBNativeAdAdapter fbNativeAdAdapter = FBNativeAdAdapter.Builder.with(getActivity().getResources().getString(R.string.facebooknative), videoCustomlistAdapter)
                            .adItemIterval(6)
                            .build();

                    recycler_view.setAdapter(fbNativeAdAdapter);
                    // Each further page is requested from here when the user scrolls near the end.
                    // The listener of an earlier list goes, so one scroll asks for one page.
                    recycler_view.clearOnScrollListeners();
                    recycler_view.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount) {
                            new Getmorevideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        }
                    });

                    if (swipe_container != null && swipe_container.isRefreshing()) {
                        swipe_container.setRefreshing(false);
                    }

                }

            }

        }
    }


    /**
     * Fetches the page after lastid and appends it to the list already shown; if no list exists
     * yet, it builds one itself.
     */
    private class Getmorevideo extends AsyncTask<String, Void, Void> {
        public Getmorevideo() {
            Log.e("call", " :: getmore");
            // Same connectivity check as Getvideo, taken when the task is created from the scroll
            // listener.
            isnetwork = false;
            if (checknetwork(getActivity())) {
                isnetwork = true;
            } else {
                isnetwork = false;
            }
        }

        @Override
        protected void onPreExecute() {
            if (swipe_container != null) {
                swipe_container.setRefreshing(true);
            }
        }

        protected Void doInBackground(String... arg0) {
            try {

                String lang = CMN.getstr("LANGUAGE", getActivity());

                // Same default as in Getvideo: an empty or one-character stored language becomes
                // "Hindi" and is saved.
                if (lang.length() <= 1) {
                    lang = "Hindi";
                    CMN.savestr("LANGUAGE", "Hindi", getActivity());
                }


                // Built exactly like the first-page URL; only the current value of lastid moves
                // the request on to the next page.
                url = MainActivity.BASE_URL + "search_v3_hbk.php?id=" + lastid + "&category=LIST&language=" + lang + "&V=" + MainActivity.APPVERSION + "&CH=video.song.status.lyric";
                tmp_vid = new XmlPullParserHandler().parse(CMN.NET_Data_Input_stream(url, getActivity()));
                Log.e("home", tmp_vid + "");
            } catch (Exception e) {
                Log.d("DWM", e + "---");
                isnetwork = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (swipe_container != null) {
                swipe_container.setRefreshing(false);
            }

            // A failed or empty page shows the retry layout only when no list was loaded; a
            // loaded list stays in view.
            if (isnetwork == false) {
                // Checking list == null keeps already loaded items visible when a later page
                // fails; the retry layout only replaces an empty screen.
                if (getActivity() != null && list == null) {
                    retry_layout.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                }

            } else {
                // An empty page from a working connection leaves the cursor and list unchanged, so
                // a further scroll asks for the same page again.
                if (tmp_vid == null || tmp_vid.size() <= 0) {
                    if (getActivity() != null && list == null) {
                        retry_layout.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                    }

                } else {
                    retry_layout.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.VISIBLE);
                    // The list is created here only when no earlier load built one.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // New items are appended after the existing ones, and the cursor moves to the
                    // last item of the combined list, which is the last item of this page.
                    list.addAll(tmp_vid);
                    lastid = list.get(list.size() - 1).id;
                    // When no adapter exists, one is built here with its own scroll listener and
                    // without the ad wrapper; otherwise the existing adapter is notified of the
                    // larger list.
                    if (videoCustomlistAdapter == null) {
                        videoCustomlistAdapter = new VideoCustomlistAdapter(getActivity(), list);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                        recycler_view.setLayoutManager(linearLayoutManager);
                        recycler_view.setItemAnimator(new DefaultItemAnimator());
                        recycler_view.setAdapter(videoCustomlistAdapter);
                        recycler_view.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                            @Override
                            public void onLoadMore(int page, int totalItemsCount) {
                                Log.e("call ", " :: endlessrecyclerview");
                                new Getmorevideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                Log.e("call ", " ::recyclerview");

                            }
                        });
                    } else {
                        videoCustomlistAdapter.notifyDataSetChanged();
                    }
                    if (swipe_container != null && swipe_container.isRefreshing()) {
                        swipe_container.setRefreshing(false);
                    }
                }
            }
        }
    }

    /**
     * Returns true only if there is an active network that reports both available and connected;
     * no active network gives false.
     */
    public static boolean checknetwork(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    //////// new navigation Select language /////////////////

    @Override
    public void onClick(View v) {
        // Each case saves the chosen language name under the LANGUAGE key, reloads from the first
        // page while attached, and then closes the sheet.
        switch (v.getId()) {
            case R.id.hindi:
                CMN.savestr("LANGUAGE", "Hindi", getActivity());
                if (getActivity() != null) {
                    load_newly();
                }
                materialSheetFab.hideSheet();
                break;

            case R.id.english:
                CMN.savestr("LANGUAGE", "English", getActivity());
                if (getActivity() != null) {
                    load_newly();
                }
                materialSheetFab.hideSheet();
                break;

            case R.id.gujarati:
                CMN.savestr("LANGUAGE", "Gujarati", getActivity());
                if (getActivity() != null) {
                    load_newly();
                }
                materialSheetFab.hideSheet();
                break;

            case R.id.punjabi:
                CMN.savestr("LANGUAGE", "Punjabi", getActivity());
                if (getActivity() != null) {
                    load_newly();
                }
                materialSheetFab.hideSheet();
                break;

            case R.id.kannada:
                CMN.savestr("LANGUAGE", "Kannada", getActivity());
                if (getActivity() != null) {
                    load_newly();
                }
                materialSheetFab.hideSheet();
                break;

            case R.id.tamil:
                CMN.savestr("LANGUAGE", "Tamil", getActivity());
                if (getActivity() != null) {
                    load_newly();
                }
                materialSheetFab.hideSheet();
                break;

            case R.id.marathi:
                CMN.savestr("LANGUAGE", "Marathi", getActivity());
                if (getActivity() != null) {
                    load_newly();
                }
                materialSheetFab.hideSheet();
                break;
        }
    }

    /**
     * Hides the retry layout, resets the cursor and starts Getvideo; whether the list or the retry
     * layout is shown next is decided by Getvideo's onPostExecute.
     */
    void load_newly() {
        retry_layout.setVisibility(View.GONE);
        lastid = "-1";
        new Getvideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //////// End new navigation Select language /////////////////

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates through the activity's menu inflater rather than the one passed in; the search
        // action view is then wired to the activity's searchable configuration.
        getActivity().getMenuInflater().inflate(R.menu.main_menu, menu);
        final SearchView search = (SearchView) menu.findItem(R.id.search).getActionView();
        search.setSearchableInfo(((SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(getActivity().getComponentName()));
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Collapses the search box and drops focus before the query is stored in the
                // static field that GetsearchVideos reads.
                search.setIconified(true);
                search.clearFocus();
                search_query = s;
                // The length test is applied to the raw, untrimmed text, so at least two
                // characters are needed before a search starts.
                if (search_query.length() > 1) {
                    new GetsearchVideos().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    Toast.makeText(getActivity(), "Please Enter more than 1 letter", Toast.LENGTH_SHORT).show();
                }
                // Returning false lets the SearchView also perform its default action for a
                // submitted query.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return true;
            }
        });
    }

    /**
     * Replaces the shown list with search results for search_query; results go into this task's
     * own tmp_vid, and paging is turned off while they are shown.
     */
    public class GetsearchVideos extends AsyncTask<String, Void, Void> {

        List<VIDEO> tmp_vid;
        String ser_data = "";

        public GetsearchVideos() {
            isnetwork = false;
            if (checknetwork(getActivity())) {
                isnetwork = true;
            } else {
                isnetwork = false;
            }
        }

        @Override
        protected void onPreExecute() {
            if (swipe_container != null) {
                swipe_container.setRefreshing(true);
            }
        }

        protected Void doInBackground(String... arg0) {
            try {
                // The query is trimmed, each apostrophe becomes a space and double spaces are
                // reduced, e.g. "it's  ok " becomes "it s ok"; language and cursor are not sent
                // for search.
                String path = MainActivity.BASE_URL + "search_v3_hbk.php?search=" + search_query.trim().replace("'", " ").replace("  ", " ").replace("   ", " ") + "&category=SEARCH&V=" + MainActivity.APPVERSION;
                tmp_vid = new XmlPullParserHandler().parse(CMN.NET_Data_Input_stream(CMN.decode_s(path).toString(), getActivity()));
            } catch (Exception e) {
                isnetwork = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (swipe_container != null) {
                swipe_container.setRefreshing(false);
            }

            if (isnetwork == false) {
                if (getActivity() != null) {
                    retry_layout.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                }
            } else {
                // No results show a toast and leave the current list and its scrolling untouched.
                if (tmp_vid == null || tmp_vid.size() == 0) {
                    Toast.makeText(getActivity(), "Sorry NO Result Found", Toast.LENGTH_SHORT).show();
                } else {
                    // Search results replace the list, and lastid is not changed.
                    list = new ArrayList<>();
                    list.addAll(tmp_vid);
                    videoCustomlistAdapter = new VideoCustomlistAdapter(getActivity(), list);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                    recycler_view.setLayoutManager(linearLayoutManager);
                    recycler_view.setItemAnimator(new DefaultItemAnimator());
                    // Removing the scroll listeners stops Getmorevideo from appending paged items
                    // beneath search results; a refresh, retry or language choice brings paging
                    // back through Getvideo.
                    recycler_view.clearOnScrollListeners();
                    recycler_view.setAdapter(videoCustomlistAdapter);


                    if (swipe_container != null && swipe_container.isRefreshing()) {
                        swipe_container.setRefreshing(false);
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled id starts another activity; the method returns true for every item, handled
        // or not.
        switch (item.getItemId()) {
            case R.id.shareapp:
                String app = getString(R.string.app_name);
                Intent sharei = new Intent(Intent.ACTION_SEND);
                sharei.setType("text/plain");
                // The shared text is the app name followed by a store link built from this app's
                // package name.
                sharei.putExtra(Intent.EXTRA_TEXT, app + "\n" + "\n" + "Open this Link on Play Store" + "\n" + "\n" + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                startActivity(Intent.createChooser(sharei, "Share Application"));
                break;
            case R.id.rateapp:
                Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.intex_pc.videostatus"));
                startActivity(i1);
                break;
        }

        return true;
    }


}
