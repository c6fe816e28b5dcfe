/*
 * Lists the videos the app has downloaded. Their file names are kept in the "DOWNLOADED"
 * preference as one string joined by "**". A background task reads that string. On the UI thread,
 * onPostExecute splits it and keeps the names whose file still exists in the public Downloads
 * directory and has an extension. It writes the pruned string back and shows those videos with
 * native ads mixed in, or shows an empty layout when nothing is stored. Loads run on view
 * creation, on pull-to-refresh and from the Refresh menu item. The menu also offers rating and
 * sharing the app.
 */
package com.example.intex_pc.videostatus;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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

import java.io.File;
import java.util.ArrayList;

import me.timos.thuanle.fbnativeadadapter.FBNativeAdAdapter;

public class DownloadFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";
    RecyclerView recycler_view;
    LinearLayout layout;
    SwipeRefreshLayout swipe_container;
    ArrayList<VIDEO> list;
    VideoDownloadAdapter videoDownloadAdapter;

    public DownloadFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Stores the section number in the arguments bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static final DownloadFragment newInstance(int sectionNumber) {
        DownloadFragment fragment = new DownloadFragment();
        Bundle args = new Bundle(1);
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(
                R.layout.fragment_download, container, false);

        setHasOptionsMenu(true);

        layout=v.findViewById(R.id.lineaelayout);
        recycler_view=v.findViewById(R.id.recycler_view);
        swipe_container=v.findViewById(R.id.swipe_container);

        // Refreshing was just set, so this check always passes. A load starts, and the spinner is
        // cleared at once without waiting for it.
        swipe_container.setRefreshing(true);

        if(swipe_container.isRefreshing())
        {
            new DownloadFragment.Getdownloadvideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            swipe_container.setRefreshing(false);
        }

        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new DownloadFragment.Getdownloadvideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        // Starts a load in addition to the one above. Each task rereads the key, and the last
        // onPostExecute to run decides the list shown.
        new DownloadFragment.Getdownloadvideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return v;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.download_option, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.refresh:

                swipe_container.setRefreshing(true);
                // The spinner set here is cleared in onPostExecute.
                new  DownloadFragment.Getdownloadvideo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                Toast.makeText(getActivity(), "Refresh all Videos", Toast.LENGTH_SHORT).show();
                break;

            case R.id.rateapp:
                Intent localIntent;
                // The rate link uses a fixed package id, while the share text below uses the
                // running app's package name.
                String rateurl="https://play.google.com/store/apps/details?id=com.example.intex_pc.videostatus";
                localIntent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(rateurl));
                startActivity(localIntent);
                break;

            case R.id.shareapp:
                String shareBody = getString(R.string.app_name);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody+"\n"+"\n"+"Open this Link on Play Store"+"\n"+"\n"+"https://play.google.com/store/apps/details?id="+ getActivity().getPackageName());
                startActivity(Intent.createChooser(sharingIntent, "Share Application"));

                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        // Returning true marks the handled items as consumed.
        return true;
    }


    /*
函数：Getdownloadvideo
描述：取得下载的视频
   */
    private class Getdownloadvideo extends AsyncTask<String, Void, Void>
    {
        /**
         * The stored names joined by "**", as DOWNLOADED holds them. It is null only if getstr
         * threw.
         */
        String ser_data;

        @Override
        protected void onPreExecute()
        {
        }

        @Override
        protected Void doInBackground(String... params)
        {
            try
            {
                // getstr returns "" when the fragment is detached and getActivity() is null.
                ser_data=CMN.getstr("DOWNLOADED",getActivity());
            }
            catch( Exception ex)
            {
                ex.getMessage();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A fragment left before the names arrive has no activity to show them in.
            if (getActivity() == null) {
                return;
            }

            layout.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
            swipe_container.setRefreshing(false);

            // A one-character value passes neither this check nor the empty check below. It leaves
            // the previous adapter in place with the list shown.
            if(ser_data!=null && ser_data.length()>1)
            {
                // The regex matches a literal "**". For example, "a.mp4**clip.mp4" splits into
                // "a.mp4" and "clip.mp4", and trailing empty pieces are dropped.
                String download[]=ser_data.split("\\*\\*");
                list=new ArrayList<>();
                String newdata="";
                for(int i=0;i<download.length;i++)
                {
                    // Entries of four characters or fewer are skipped. Because they never reach
                    // newdata, they are dropped from the stored value.
                    if(download[i].length()>4)
                    {
                        File downloadfile;
                        String Location = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()+"/";

                        // Names are relative to the public Downloads directory: "clip.mp4" maps to
                        // Downloads/clip.mp4.
                        String video=Location+ download[i];

                        downloadfile=new File(video);
                        if(downloadfile.exists())
                        {
                            // A name with no dot, or with only a leading one such as ".mp4", gives
                            // a position of 0 or below and is skipped.
                            int position=download[i].lastIndexOf(".");

                            if(position>0)
                            {
                                // For "clip.mp4" with the dot at 4, VIDEO gets "clip", "clip.mp4",
                                // Downloads/clip.jpg and the full video path. The thumbnail is
                                // expected next to the video under the same base name.
                                VIDEO v=new VIDEO(download[i].substring(0,position),download[i],Location+download[i].substring(0,position)+".jpg",video);
                                v.isDownloaded=true;
                                list.add(v);

                                // Rebuilds the stored string in the same "**"-joined form, listing
                                // only the names that passed every check.
                                if(newdata.length()==0)
                                {
                                    newdata= download[i];
                                }
                                else
                                {
                                    newdata=newdata+"**"+download[i];
                                }
                            }
                        }
                    }
                }
                // Saves only names whose file still exists and has an extension, so deleted files
                // are pruned here. If none remain, "" is saved: the list shows empty this time,
                // and the next load shows the empty layout.
                CMN.savestr("DOWNLOADED",newdata,getActivity());
                videoDownloadAdapter = new VideoDownloadAdapter(getActivity(), list);
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                recycler_view.setLayoutManager(llm);

                // Same native ad wrapping as in CategoryActivity, with an interval setting of 6
                // over the download adapter.
                FBNativeAdAdapter fbAdapter = FBNativeAdAdapter.Builder.
                        with(getActivity().getResources().getString(R.string.facebooknative), videoDownloadAdapter).
                        adItemIterval(6).
                        build();
                recycler_view.setAdapter(fbAdapter);

            }

           // An empty stored value shows the empty layout instead of the list.
           if(ser_data==null || ser_data.length()==0)
            {
                Log.e("dcall"," ::if");
                swipe_container.setRefreshing(false);
                layout.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
            }
        }
    }

}
