/*
 * Shows the videos for one category, named by the "categoryname" intent extra, in a RecyclerView.
 * A background task builds a search URL from that name, fetches the feed over HTTPS and parses it
 * with XmlPullParserHandler. On the UI thread it then either fills the list or shows a retry
 * layout. Loads start on creation, on pull-to-refresh and from the retry button. Every load goes
 * through Getvideo, which shares the isnetwork, tmp_vid and url fields with the activity.
 */
package com.example.intex_pc.videostatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.timos.thuanle.fbnativeadadapter.FBNativeAdAdapter;

public class CategoryActivity extends AppCompatActivity {
    Intent intent;
    ActionBar actionBar;
    /**
     * The background task writes the parsed videos into tmp_vid. onPostExecute then copies them
     * into list, which backs the adapter.
     */
    ArrayList<VIDEO> list;
    List<VIDEO> tmp_vid;
    RecyclerView recycler_view;
    String cname;
    /**
     * Set when a Getvideo is constructed and cleared by its doInBackground on any failure.
     * onPostExecute reads it to choose between the retry layout and the list.
     */
    boolean isnetwork;

    VideoCustomlistAdapter videoCustomlistAdapter;

    SwipeRefreshLayout swipe_container;
    String url;
    LinearLayout retry_layout;
    Button retry;

    /*Lifecycle Method
 *   */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        actionBar =getSupportActionBar();
        intent=getIntent();

        // If the extra is missing, cname is null. The load then throws on cname.trim() and ends in
        // the retry layout.
        cname=intent.getStringExtra("categoryname");
        actionBar.setTitle(cname);
        actionBar.setDisplayHomeAsUpEnabled(true);

        retry_layout=findViewById(R.id.retry_layout);
        retry=findViewById(R.id.retry);

        recycler_view = findViewById(R.id.crecycler_view);
        swipe_container=findViewById(R.id.swipe_container);
        swipe_container.setRefreshing(false);

        // Pull-to-refresh reloads without checking the network first. The check in the Getvideo
        // constructor decides whether the retry layout comes back.
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                retry_layout.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
                new Getvideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only starts a load when a network is up; otherwise it shows a toast
                // and keeps the retry layout.
                if(checknetwork(CategoryActivity.this))
                {
                    retry_layout.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.VISIBLE);
                    new Getvideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Please Check Your Internet connection",Toast.LENGTH_LONG).show();
                }
            }
        });

        new Getvideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }




    /**
     * Returns true only when there is an active network that is both available and connected. It
     * says nothing about whether the server will answer.
     */
    public boolean checknetwork(Activity activity) {
        ConnectivityManager cm =
                (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm.getActiveNetworkInfo()!=null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
        { return true; } else { return false;  }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {

            case android.R.id.home: //it'll call when pressed Up button
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /*
 *   getting category video data task
 */
    private class Getvideo extends AsyncTask<String, Void, Void>
    {

        /**
         * Runs on the thread that creates the task, which here is always the UI thread, and
         * records connectivity at that moment. A connection lost afterwards only shows up as an
         * exception in doInBackground.
         */
        public Getvideo()
        {
            Log.e("call","getvideo");
            isnetwork=false;
            if( checknetwork(CategoryActivity.this) )
            {
                isnetwork=true;
            }
            else
            {
                isnetwork=false;
            }

        }

        @Override
        protected void onPreExecute()
        {
            if(swipe_container!=null)
            {
                swipe_container.setRefreshing(true);
            }
        }

        @Override
        protected Void doInBackground(String... params)
        {
            Log.e("call","doinback");

            try
            {
                // For a category "Love Status", this gives BASE_URL + "search_v2.php?search=Love
                // Status&category=SEARCH&V=" + APPVERSION. decode_s then turns the space into %20.
                url= MainActivity.BASE_URL+"search_v2.php?search="+cname.trim()+"&category=SEARCH&V="+MainActivity.APPVERSION;
                // decode_s forces https, which the cast inside NET_Data_Input_stream needs. If it
                // returns null, toString throws and the catch below marks the load as failed.
                InputStream inp= CMN.NET_Data_Input_stream( ( (CMN.decode_s(url)).toString()),CategoryActivity.this);
                tmp_vid = new XmlPullParserHandler().parse(inp);

                Log.e("caturl",""+url);
            }
            catch( Exception ex)
            {
                ex.getMessage();
                // A failure in fetching or parsing is reported in the same way as having no
                // network: the retry layout.
                isnetwork=false;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            if(swipe_container!=null)
            {
                swipe_container.setRefreshing(false);
            }

            if(isnetwork==false)
            {
                if(getApplicationContext()!=null)
                {
                    retry_layout.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                }
            }
            else
            {
                // An empty or null result is treated like a failure and also shows the retry
                // layout.
                if(tmp_vid!=null && tmp_vid.size()>0)
                {
                    retry_layout.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.VISIBLE);

                    // Each successful load builds a fresh list and adapter, replacing whatever the
                    // previous load showed.
                    list=new ArrayList<>();
                    list.addAll(tmp_vid);

                    videoCustomlistAdapter=new VideoCustomlistAdapter(CategoryActivity.this, list);
                    recycler_view.setLayoutManager(new LinearLayoutManager(CategoryActivity.this, LinearLayoutManager.VERTICAL, false));
                    recycler_view.setItemAnimator(new DefaultItemAnimator());
                    // Wraps the video adapter so native ads from the facebooknative placement are
                    // mixed into the list, with the ad interval set to 6.
                    FBNativeAdAdapter fbAdapter = FBNativeAdAdapter.Builder.
                            with(getResources().getString(R.string.facebooknative), videoCustomlistAdapter).
                            adItemIterval(6).
                            build();
                    recycler_view.setAdapter(fbAdapter);

                    if(swipe_container!=null  && swipe_container.isRefreshing())
                    {
                        swipe_container.setRefreshing(false);
                    }
                }
                else
                {
                    if(getApplicationContext()!=null)
                    {
                        retry_layout.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
