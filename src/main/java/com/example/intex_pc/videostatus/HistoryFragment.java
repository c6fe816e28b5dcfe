/*
 * Shows the viewing history kept in the HistoryTable database table as a scrolling list, or a
 * placeholder layout when it is empty. Each load runs a Getwatchedvideo task, which reads all rows
 * on a worker thread into the shared historyTableList field. On the main thread it then builds a
 * fresh adapter wrapped for native ads and switches between the list and the placeholder. Loads
 * start when the view is created, on a swipe, and from the refresh and clear-all menu items, and
 * the swipe spinner is turned on before a load and off when it finishes.
 */
package com.example.intex_pc.videostatus;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Collections;
import java.util.List;

import me.timos.thuanle.fbnativeadadapter.FBNativeAdAdapter;

public class HistoryFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    RecyclerView recycler_view;
    SwipeRefreshLayout swipe_container;
    VideoHistoryAdapter videoHistoryAdapter;
    List<HistoryTable> historyTableList;
    LinearLayout layout;


    /**
     * Android re-creates fragments through a public no-argument constructor, so this must stay
     * even though it is empty.
     */
    public HistoryFragment() {

    }

    /**
     * Puts the section number into the arguments bundle, which the framework keeps and restores
     * with the fragment, rather than into a field.
     */
    public static HistoryFragment newInstance(int sectionNumber) {

        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_history, container, false);
        // Without this call the host never calls onCreateOptionsMenu for this fragment, so the
        // menu items below would not appear.
        setHasOptionsMenu(true);

        layout = v.findViewById(R.id.lineaelayout);

        recycler_view = v.findViewById(R.id.recycler_view);

        swipe_container = v.findViewById(R.id.swipe_container);


        // Setting the spinner on makes isRefreshing() true, so this branch runs on every view
        // creation. executeOnExecutor runs onPreExecute before it returns, so the
        // setRefreshing(false) that follows comes after the task has turned the spinner on.
        swipe_container.setRefreshing(true);
        if (swipe_container.isRefreshing()) {

            new Getwatchedvideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            swipe_container.setRefreshing(false);
        }

        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                new Getwatchedvideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        });

        // A further load starts here, apart from the branch above. Each task replaces the list and
        // adapter when it finishes, so the last one to finish decides what is shown.
        new Getwatchedvideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return v;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.history_option, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.refresh:
                swipe_container.setRefreshing(true);
                new Getwatchedvideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                Toast.makeText(getActivity(), "Refresh all Videos", Toast.LENGTH_SHORT).show();
                return true;

            case R.id.shareapp:
                String app = getString(R.string.app_name);
                // The store link is built from the running package name, so it follows whatever id
                // the app is installed under.
                String constantUrl = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                String shareMessage = "\n\nOpen this Link on Play Store\n\n" + constantUrl;
                share.putExtra(Intent.EXTRA_TEXT, app + shareMessage);
                startActivity(Intent.createChooser(share, "Share Application"));
                return true;

            case R.id.rateapp:
                Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.intex_pc.videostatus"));
                startActivity(localIntent);
                return true;

            case R.id.clearall:
                swipe_container.setRefreshing(true);
                // The rows are deleted synchronously on the main thread before the reload starts,
                // so the task's query sees an empty table and the placeholder layout is shown.
                SQLite.delete()
                        .from(HistoryTable.class)
                        .executeUpdateDelete();
                new Getwatchedvideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                Toast.makeText(getActivity(), "Delete all Videos from Histroy", Toast.LENGTH_SHORT).show();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A non-static inner task, so it reads and writes the fragment's fields directly. A new
     * instance is created for every load because an AsyncTask runs only once.
     */
    public class Getwatchedvideo extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {

            // Guards the case where the view, and so the container, has not been created yet.
            if (swipe_container != null) {
                swipe_container.setRefreshing(true);
            }
        }

        @Override
        protected Void doInBackground(String... strings) {
            // This writes the shared field on a worker thread. onPostExecute reads it on the main
            // thread after this returns.
            // The rows are reversed before they are published, so a run that overlaps another
            // never reverses the other's list.
            List<HistoryTable> rows = SQLite.select()
                    .from(HistoryTable.class)
                    .queryList();

            // Lists rows in the reverse of the query's order: rows returned with ids 1, 2, 3 are
            // shown as 3, 2, 1.
            Collections.reverse(rows);
            historyTableList = rows;

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A fragment left before the rows arrive has no activity to show them in.
            if (getActivity() == null) {
                return;
            }
            // The list is shown by default and is swapped for the placeholder below only when no
            // rows came back.
            layout.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
            swipe_container.setRefreshing(false);
            // A new adapter and layout manager are built on every load rather than updating the
            // existing ones.
            videoHistoryAdapter = new VideoHistoryAdapter(getActivity(), historyTableList);
            recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            // The history adapter is wrapped, not replaced. The ad library gets the native
            // placement id from resources and the interval 6, and the RecyclerView gets the
            // wrapper.
            FBNativeAdAdapter fbAdapter = FBNativeAdAdapter.Builder.with(getActivity().getResources().getString(R.string.facebooknative), videoHistoryAdapter).adItemIterval(6).build();
            recycler_view.setAdapter(fbAdapter);
            // With zero rows, for example right after clear-all, the placeholder replaces the
            // list.
            if (historyTableList.size() == 0) {
                Log.e("call", " ::if");
                swipe_container.setRefreshing(false);
                layout.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
            }
        }
    }

}
