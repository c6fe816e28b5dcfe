/*
 * Shows one chosen video with embedded playback, offline like and dislike counts, a
 * DownloadManager download with live progress, share buttons and a horizontal strip of related
 * videos. onCreate reads static flags set by the list adapters to pick where the video's data
 * comes from, passes it to getdata to fill the fields and views, and, for related and main-list
 * videos, rewrites the history row. It then resumes any download saved for the video and starts an
 * AsyncTask that fetches related videos using the search text getdata prepared. Click handling,
 * the download polling thread and cancel_download all share download_id, where 0 means no
 * download. onBackPressed clears the adapter flags when the screen closes.
 */
package com.example.intex_pc.videostatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.squareup.picasso.Picasso;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nikunj.paradva.jasonads.ListViewAdapter;
import nikunj.paradva.jasonads.Workbackground;

/**
 * Shows a video with like, download and share controls and a list of related videos.
 */

public class VideoShow extends AppCompatActivity  implements View.OnClickListener,
        UniversalVideoView.VideoViewCallback{
    UniversalMediaController mediaController ;
    /**
     * Whether the chosen entry is marked as downloaded; set by getdata and copied into the history
     * row by insertdata.
     */
    public boolean checkdownload;
    RelativeLayout topview,bottomview;
    /**
     * Holds the history row for the current video; it is static and is reused by the like and
     * dislike handlers when the video came from the history list.
     */
    static HistoryTable historyTable;
    TextView dislike,like,videoname ;
    TextView progresstxt,download_text;
    ImageView thumb,likeimg,unlikeimg,download,cancledownload;
    LinearLayout shareall_layout,like_click,dislike_click,download_layout,progresslayout;
    /**
     * Data of the current video, filled by getdata and read later by download, sharing, insertdata
     * and the related-video query; search_text starts empty until getdata sets it.
     */
    String dir,dir1,vname,vimage,mainvideo,search_text="",
            videolikes,videounlikes,videodownloadname;

    /**
     * Raw result of the related-video parse; onPostExecute tests it rather than the copied list to
     * decide whether to show anything.
     */
    List<VIDEO> tmprelated_vid;
    UniversalVideoView videoview;
    /**
     * Tracks the player's fullscreen state from onScaleChange so that back can leave fullscreen
     * before closing the screen.
     */
    public boolean isFullscreen;
    Cursor cursor;
    ProgressBar play_progress;
    private int clickId;
    int id;
    /**
     * DownloadManager id for this video's download, 0 when none; loaded in getdata from
     * preferences keyed by the video name and read by the polling thread, which stops once it
     * becomes 0.
     */
    long download_id=0;
    RecyclerView releted_status_recyclier;
    /**
     * Height of the embedded player outside fullscreen, computed in setVideoAreaSize and reused
     * when fullscreen ends.
     */
    int cachedHeight;
    FrameLayout video_layout;
    Uri videouri;
    String videonamewithext;
    /**
     * File used for playing, sharing and deleting the local copy; getdata picks it from d1 or d2.
     */
    File download_loc;
    File d1,d2;
    private SoundPool pool;
    SharedPreferences preferences;
    String videoid;
    ImageView play_pause;
    DownloadManager  manager;
    ImageView share,whatsapp,facebook,instagram,twitter,hike;
    DownloadManager.Query q;
    RelatedVideoListAdapter relatedvideoAdapter;
    String relatedurl;
    ProgressBar roundprogress;
    InterstitialAd interstitialAd;
    com.google.android.gms.ads.InterstitialAd interstitialAds;
    ProgressDialog dilogads;
    /*Ad Show*/
    private void loadInterstitialAd() {
        // Loads a Facebook interstitial using the id from resources; the listener shows it as soon
        // as it has loaded, so the ad appears over this screen without any user action.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_intersial_id));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Showing from onAdLoaded means the ad opens whenever loading finishes, which may
                // be after the video has started.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }
    // OnCreate Method For Video Show Activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_show);
        // Sets up the side drawer of promoted apps and starts its network fetch before the rest of
        // the screen is wired.
        initviewformoreapps();
        loadInterstitialAd();
         like_click = findViewById(R.id.like_click);
        dislike_click  = findViewById(R.id.dislike_click);
       shareall_layout = findViewById(R.id.shareall_layout);
        video_layout = findViewById(R.id.video_layout);
        topview = findViewById(R.id.top);
        bottomview = findViewById(R.id.mBottomLayout);
       download_layout = findViewById(R.id.download_layout);
       progresslayout = findViewById(R.id.progresslayout);
       thumb = findViewById(R.id.thumb);
       likeimg = findViewById(R.id.likeimg);
       unlikeimg = findViewById(R.id.dislikeimg);
      play_pause = findViewById(R.id.play_pause);
       download = findViewById(R.id.download);
       cancledownload = findViewById(R.id.cancel_download);
       whatsapp = findViewById(R.id.whats_share);
      facebook = findViewById(R.id.fb_share);
       twitter = findViewById(R.id.twiter_share);
       instagram = findViewById(R.id.insta_share);
       hike = findViewById(R.id.hike_share);
       share = findViewById(R.id.share);
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        like = findViewById(R.id.likes);
        dislike = findViewById(R.id.unlike);
        videoname = findViewById(R.id.videoname);
        download_text = findViewById(R.id.download_text);
        progresstxt = findViewById(R.id.progress_text);
        play_progress = findViewById(R.id.play_progress);
        roundprogress = findViewById(R.id.round_progress);
        videoview = findViewById(R.id.videoView);
        mediaController = findViewById(R.id.media_controller);
        releted_status_recyclier = findViewById(R.id.reletedstatusrecycler_view);
        Intent it = getIntent();
         // The "ID" extra, defaulting to 0, is used only to look up the history row when the video
         // was opened from history.
         id = it.getIntExtra("ID",0);
        // Sources are checked in a fixed order: related list, downloads list, history list, then
        // the main list. The flags are static fields of the adapters and stay set until
        // onBackPressed clears them.
        if(RelatedVideoListAdapter.relatedvideo)
        {
            Log.e("related",":: adpater call::");
            getdata(RelatedVideoListAdapter.rvid.id,RelatedVideoListAdapter.rvid.name,
            RelatedVideoListAdapter.rvid.image,
            RelatedVideoListAdapter.rvid.video,
            RelatedVideoListAdapter.rvid.likes,
            RelatedVideoListAdapter.rvid.dislikes,
            RelatedVideoListAdapter.rvid.isDownloaded,
           RelatedVideoListAdapter.rvid.downloaded_name_with_id_ext,
           RelatedVideoListAdapter.rvid.name_withext);

            // Looks up an existing history row with the same name; deleting it before insertdata
            // keeps a single row for the name. insertdata reads the fields getdata just set, so
            // getdata must run first.
            historyTable  = SQLite.select().
                    from(HistoryTable.class).where(HistoryTable_Table.name.is(RelatedVideoListAdapter.rvid.name)).querySingle();
            if(historyTable!=null)
            {
                SQLite.delete().from(HistoryTable.class).where(HistoryTable_Table.name.is(historyTable.getName())).executeUpdateDelete();
                insertdata();
            }else{
                insertdata();
            }
        }
        else if(VideoDownloadAdapter.downloadvideo)
        {
            // Videos opened from the downloads list are shown without adding a history row.
            Log.e("download",":: adpater call::");
            getdata(VideoDownloadAdapter.dvid.id,VideoDownloadAdapter.dvid.name,VideoDownloadAdapter.dvid.image,VideoDownloadAdapter.dvid.video,
            VideoDownloadAdapter.dvid.likes,VideoDownloadAdapter.dvid.dislikes,
         VideoDownloadAdapter.dvid.isDownloaded,
        VideoDownloadAdapter.dvid.downloaded_name_with_id_ext,
       VideoDownloadAdapter.dvid.name_withext);

        }
        else if(VideoHistoryAdapter.history)
        {
            Log.e("History"," :: adpater call::");
             // History videos are looked up by the "ID" extra instead of a static adapter field,
             // and no history row is rewritten for them.
             historyTable = SQLite.select().
            from(HistoryTable.class).where(HistoryTable_Table.id.is(id)).querySingle();

            getdata(String.valueOf(id),historyTable.getName(),
             historyTable.getImage(),
             historyTable.getVideo(),
             historyTable.getLikes(),
             historyTable.getDislikes(),
             historyTable.isdownload(),
             historyTable.getDownloadnamewithex(),
             historyTable.getNamewithext()
            );
        }
        else
        {
            Log.e("main",":: adpater call::");
            getdata(VideoCustomlistAdapter.vid.id,VideoCustomlistAdapter.vid.name,
            VideoCustomlistAdapter.vid.image,
            VideoCustomlistAdapter.vid.video,
            VideoCustomlistAdapter.vid.likes,
            VideoCustomlistAdapter.vid.dislikes,
            VideoCustomlistAdapter.vid.isDownloaded,
          VideoCustomlistAdapter.vid.downloaded_name_with_id_ext,
          VideoCustomlistAdapter.vid.name_withext);



          historyTable  = SQLite.select().
                    from(HistoryTable.class).where(HistoryTable_Table.name.is(VideoCustomlistAdapter.vid.name)).querySingle();

            if(historyTable!=null)
            {
                SQLite.delete().from(HistoryTable.class).where(HistoryTable_Table.name.is(historyTable.getName())).executeUpdateDelete();
                insertdata();
            }else
            {
                insertdata();
            }
        }
        // Registers this activity for VideoViewCallback, so fullscreen switches from the
        // controller arrive in onScaleChange.
        videoview.setVideoViewCallback(this);
        download_layout.setOnClickListener(this);
        // A positive download_id means a download was queued earlier for this name. If it finished
        // and the file exists, the button shows Finished; any other status restarts progress
        // polling. A download the system removed leaves no row, so getInt throws and the catch
        // skips both branches.
        if (download_id > 0)
        {
            q = new DownloadManager.Query();
            q.setFilterById(download_id);
            cursor = manager.query(q);
            cursor.moveToFirst();
            try{
            int status_dwn = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status_dwn == DownloadManager.STATUS_SUCCESSFUL)
            {
                dir1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();

                if (download_loc.exists()) {
                    download.setImageResource(R.drawable.ic_downloaded);
                    download_text.setText("Finished");
                }
            }else
            {

                startProgress();
            }
            }catch (Exception e){}
            cursor.close();
        }
       // Started after getdata so search_text already holds the trimmed video name; the task is
       // given the recycler and the base context.
       getVideoAsycktask task= new getVideoAsycktask(releted_status_recyclier,getBaseContext());
       task.execute();
        cancledownload.setOnClickListener(this);
       like_click.setOnClickListener(this);
      dislike_click.setOnClickListener(this);
       play_pause.setOnClickListener(this);
        whatsapp.setOnClickListener(this);
        facebook.setOnClickListener(this);
        twitter.setOnClickListener(this);
        instagram.setOnClickListener(this);
       hike.setOnClickListener(this);
      share.setOnClickListener(this);
}
	
	/*Fills the screen with the data of the clicked video*/
    public void getdata(String id, String name, String image, String video, String likes,
                        String dislikes, boolean isDownloaded, String downloaded_name_with_id_ext, String name_withext) {
        // Stores all data of the chosen video in fields for later handlers, fills the title and
        // counts, restores like and dislike colours from saved flags, picks the local file, loads
        // the saved download id and chooses a local or remote source for the thumbnail and
        // playback URI.
        videoid = id;
        videolikes=likes;
        videounlikes=dislikes;
        videodownloadname=downloaded_name_with_id_ext;
        mainvideo=video;
        vname = name;
        videonamewithext=name_withext;
        vimage=image;
        checkdownload=isDownloaded;
        videoname.setText(vname);
        like.setText(videolikes);
        dislike.setText(videounlikes);
        // The controller title is taken from the text just set on the title view, so both show the
        // same name.
        mediaController.setTitle(videoname.getText().toString());
        videoview.setMediaController(mediaController);
        // The size is applied later in a posted runnable, after the layout has been measured.
        setVideoAreaSize();

        // Like and dislike state are saved as booleans under the video id followed by " LIKE" or "
        // DISLIKE", the same keys add_like and add_dislike write.
        if(CMN.getBool(videoid+" LIKE",VideoShow.this))
        {
            likeimg.setImageResource(R.drawable.colorlike);
            like.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        if(CMN.getBool(videoid+" DISLIKE",VideoShow.this))
        {
            unlikeimg.setImageResource(R.drawable.colorunlike);
            dislike.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        // Two candidate names are checked in the public Downloads folder: the plain name with
        // extension first, then the id-based name that download() saves under. When neither exists
        // download_loc still points to the id-based name, so its exists() check tells later
        // handlers whether a copy is present.
        dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        d1 = new File(dir+"/"+videonamewithext);
        d2 = new File(dir+"/"+videodownloadname);
        if (d1.exists())
        {
            download_loc = d1;
        } else {
            download_loc = d2;
        }
        // Download ids are saved under the display name, so every entry with the same name reads
        // the same id.
        download_id = CMN.getLong(vname, VideoShow.this);
        // Trimmed name used as the related-video search term.
        search_text = vname.trim();
        // Only a video opened from the downloads list and marked downloaded is played from local
        // storage; every other case decodes the remote image and video addresses with CMN.decode.
        if(VideoDownloadAdapter.downloadvideo)
        {
            if(checkdownload)
            {
                 if (download_loc.exists()) {
                            // The thumbnail is loaded from the local video through the custom
                            // Picasso instance, using the SD-card video scheme followed by the
                            // absolute path.
                            MainActivity.sdcardpicasso_instance.load(SDCARD_Video_Handler.SCHEME_VIDEO + ":" + download_loc.getAbsolutePath()).into(thumb);
                    File vd = new File(video);
                    // The video string is treated as a file path here and wrapped in a content URI
                    // from this app's FileProvider, authority package name plus ".provider".
                    videouri = FileProvider.getUriForFile(getApplicationContext(),getApplicationContext().getApplicationContext().
                                getPackageName() + ".provider", vd);
                    Log.e("vd",""+vd);
                                 }
                // Like, dislike and download controls are hidden for local copies.
                like_click.setVisibility(View.GONE);
                dislike_click.setVisibility(View.GONE);
                download_layout.setVisibility(View.GONE);
            }
            else
            {
        Picasso.get().load(CMN.decode(image).toString())
                .priority(Picasso.Priority.HIGH).into(thumb);
        videouri =  Uri.parse(CMN.decode(video).toString());
                Log.e("videouri",""+videouri);
            }
        }else
        {
            Picasso.get().load(CMN.decode(image).toString())
                    .priority(Picasso.Priority.HIGH).into(thumb);
            videouri =  Uri.parse(CMN.decode(video).toString());
            Log.e("video",""+video);
            Log.e("videouri",""+videouri);
        }
    }
	
	/******************************************************************************************
     * Asyncktask get data related video for and getdata of related videos as per download,related,
     * history,or Main list
     */
    public class getVideoAsycktask extends AsyncTask<Void,Void,List<VIDEO>> {
        /**
         * Fetches related videos off the main thread and fills the horizontal list on completion;
         * any fetch or parse error is swallowed, leaving the list empty and the recycler without
         * an adapter.
         */
        private final Context context;
        private final RecyclerView relatedrv;
        private List<VIDEO> relatedvideoList = new ArrayList<>();
        public getVideoAsycktask(RecyclerView relatedrv, Context context) {
            this.relatedrv = relatedrv;
            this.context = context;
        }

        @Override
        protected List<VIDEO> doInBackground(Void... voids) {
            try {
                // The search term has single quotes turned into spaces, then one pass of replacing
                // double spaces and one of triple spaces, so "a    b" with four spaces ends as "a
                // b". The query also carries the app version and the saved "LANGUAGE" value.
                relatedurl = MainActivity.BASE_URL + "search_v3_hbk.php?search=" +
                        search_text.trim().replace("'", " ").replace("  ", " ").replace("   ", " ")
                        + "&category=RELATED_VIDEOS&V=" + MainActivity.APPVERSION +
                        "&language=" + CMN.getstr("LANGUAGE", VideoShow.this);
                // The URL is passed through CMN.decode_s before the network read, and the stream
                // is parsed as XML into VIDEO entries.
                InputStream inp = CMN.NET_Data_Input_stream(CMN.decode_s(relatedurl).toString(), VideoShow.this);
                tmprelated_vid = new XmlPullParserHandler().parse(inp);
                relatedvideoList.addAll(tmprelated_vid);

            }catch (Exception e)
            {
                e.getMessage();
            }
            return relatedvideoList;
        }
        @Override
        protected void onPostExecute(List<VIDEO> videos) {
            try {
                // An adapter is set only when at least one related video came back; the list
                // scrolls horizontally.
                if(tmprelated_vid!=null && tmprelated_vid.size()>0)
                {
                    relatedvideoAdapter = new RelatedVideoListAdapter(VideoShow.this,
                            relatedvideoList);
                    relatedrv.setAdapter(relatedvideoAdapter);
                    LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                    llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                    relatedrv.setLayoutManager(llm);
                    relatedrv.setItemAnimator(new DefaultItemAnimator());
                }
            }catch (Exception e)
            {
                e.getMessage();
            }
        }
    }
	
	/*********************************Download Resumes Functions*********************************/
    public boolean checknetwork(Activity act) {
        // Reports a network only when an active network exists and is both available and
        // connected.
        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the player while the activity pauses keeps audio from running in the background.
        if (videoview != null && videoview.isPlaying()) {
             videoview.pause();
        }
    }
    @Override
    public void onClick(View v) {
        // Dispatches every button registered in onCreate by view id.
        switch (v.getId()) {
            case R.id.play_pause:
                // The video frame is shown first, then video_setup loads the URI and begins
                // preparing.
                video_layout.setVisibility(View.VISIBLE);
                video_setup();
                break;
            case R.id.like_click:
                 // The last argument, rva, is true for related and history videos and false
                 // otherwise; it tells the offline like methods where to write the new count.
                 if(RelatedVideoListAdapter.relatedvideo)
                 {
                     add_like(RelatedVideoListAdapter.rvid.id,
                             RelatedVideoListAdapter.rvid.likes,
                             RelatedVideoListAdapter.rvid.dislikes,true);
                 }else if (VideoHistoryAdapter.history)
                 {
                     Log.e("call","history add like");
                     add_like(String.valueOf(id),
                             historyTable.getLikes(),
                             historyTable.getDislikes(),true);
                 } else{
                // Any other source uses the shared main-list video object for its id and counts.
                add_like(VideoCustomlistAdapter.vid.id,
                        VideoCustomlistAdapter.vid.likes,
                        VideoCustomlistAdapter.vid.dislikes,false);
                }break;
            case R.id.dislike_click:
                 if(RelatedVideoListAdapter.relatedvideo)
                 {
                     add_dislike(RelatedVideoListAdapter.rvid.id,
                             RelatedVideoListAdapter.rvid.likes,
                             RelatedVideoListAdapter.rvid.dislikes,true);
                 }else if (VideoHistoryAdapter.history)
                 {
                     add_dislike(String.valueOf(id),
                             historyTable.getLikes(),
                             historyTable.getDislikes(),true);
                 }else{
                add_dislike(VideoCustomlistAdapter.vid.id,
                        VideoCustomlistAdapter.vid.likes,
                        VideoCustomlistAdapter.vid.dislikes,false);
              }
                break;
            case R.id.download_layout:
                    // With no network only a toast is shown. With a saved id: finished with the
                    // file present opens the system player, finished with the file gone downloads
                    // again, running or paused shows a wait message. Every other status, a missing
                    // id or a failed query falls through to download().
                    if(checknetwork(VideoShow.this)) {
                        try{
                        if (download_id != 0) {
                            DownloadManager.Query q = new DownloadManager.Query();
                            q.setFilterById(download_id);
                            Cursor cursor = manager.query(q);
                            cursor.moveToFirst();
                            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                                // A download can report success while its file was later deleted,
                                // so existence is checked again before playing.
                                if (download_loc.exists()) {
                                    default_player();

                                } else {
                                    download();
                                }
                                return;
                            } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_RUNNING
                                    || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_PAUSED) {
                                Toast. makeText(VideoShow.this, "Downloading Video Please Wait...", Toast.LENGTH_LONG).show();
                                return;
                            }

                        }
                        }catch (Exception e){}
                        download();
                    } else {
                        Toast. makeText(getApplicationContext(), "Please Check Your Internet connection", Toast.LENGTH_LONG).show();
                    }
                break;
            case R.id.cancel_download:
                cancel_download();
                break;
            case R.id.whats_share:
                setStatus("com.whatsapp");
                break;
            case R.id.fb_share:
                setStatus("com.facebook.katana");
                break;
            case R.id.twiter_share:
                setStatus("com.twitter.android");
                break;
            case R.id.insta_share:
                setStatus("com.instagram.android");
                break;
            case R.id.hike_share:
                setStatus("com.bsb.hike");
                break;
            case R.id.share:
                shareStatus();
                break;
        }
    }

    /**
     * Queues the current video with DownloadManager into the public Downloads folder under the
     * id-based file name, then saves the id, starts polling and records the name. Without storage
     * permission it only requests it; onRequestPermissionsResult calls this again once both
     * permissions are granted.
     */
    private void download() {
        if (have_write_Permission()) {
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(CMN.decode(mainvideo).toString()));
                request.setDescription(vname);
                request.setTitle(vname);
                // Creates the Downloads folder first so the destination path can be used.
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()).mkdirs();
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, videodownloadname);
                request.allowScanningByMediaScanner();
                // The returned id is kept in download_id, which the polling thread reads, and is
                // saved under the video name so a later visit can resume.
                download_id = manager.enqueue(request);
                MainActivity.download_count++;
                CMN.saveLong(vname, download_id, VideoShow.this);
                startProgress();
                // The "DOWNLOADED" preference holds file names each followed by "**", newest
                // first: with "b.mp4**" saved, downloading a.mp4 stores "a.mp4**b.mp4**".
                // cancel_download removes the same name plus "**".
                CMN.savestr("DOWNLOADED", videodownloadname+"**"+CMN.getstr("DOWNLOADED", VideoShow.this), VideoShow.this);
            } catch (Exception e) {
                Toast. makeText(VideoShow.this, "Unable to download", Toast.LENGTH_LONG).show();
            }
        }
    }

    void startProgress(){
        // Hides the download icon and label and shows the circular progress until the UI thread
        // sees 99 percent or more.
        download.setVisibility(View.GONE);
        download_text.setVisibility(View.GONE);
        progresslayout.setVisibility(View.VISIBLE);

        // Queries DownloadManager on a background thread, with no pause between queries. It stops
        // when the download reports success or failure, when download_id is reset to 0 by
        // cancel_download, or when the query returns no cursor or no row, as for a download the
        // system removed. Every view change goes through runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                boolean downloading = true;
                 while (downloading) {
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(download_id);
                    Cursor cursor = manager.query(q);
                     // download_id is tested after the query so a cancel, which sets it to 0
                     // before removing the download, ends the loop on the next pass.
                     if(download_id == 0)
                    {
                        if ( cursor != null ) {
                            cursor.close();
                        }
                        break;
                    }
                    if(cursor == null)
                        break;
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        break;
                    }
                    try{
                    int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    // Success and failure both end the loop after this pass, but the progress
                    // computed from the byte counts is still posted once more.
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                            || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                        downloading = false;
                    }
                    // Multiplying by 100L keeps the product in long range: 30,000,000 bytes times
                    // 100 would overflow an int. For 2,500,000 of 10,000,000 bytes the result is
                    // 25. A total of 0 throws ArithmeticException, which the catch absorbs before
                    // the loop queries again.
                    final int dl_progress = (int) ((bytes_downloaded * 100L) / (bytes_total));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            roundprogress.setProgress(dl_progress);
                            progresstxt.setText(dl_progress+ " %");
                             // The Finished state is shown from 99 percent, so integer rounding
                             // down on the last bytes still switches the button.
                             if (dl_progress >= 99) {
                                    download.setImageResource(R.drawable.ic_downloaded);

                                    download.setVisibility(View.VISIBLE);
                                    download_text.setText("Finished");
                                    download_text.setVisibility(View.VISIBLE);
                                    progresslayout.setVisibility(View.GONE);
                                 }
                        }
                    });
                    }catch (Exception e){}
                    cursor.close();
                }
            }
        }).start();
    }

    void default_player(){
        // Opens the local copy in any installed video player through a FileProvider URI with read
        // permission granted; the return skips the toast, which is reached only when startActivity
        // throws, such as when no player is installed.
        Uri playvid=FileProvider.getUriForFile(getApplicationContext(),getApplicationContext().getApplicationContext().
                        getPackageName() + ".provider", download_loc);
            try{
            Intent i=new Intent();
            i.setAction(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(playvid, "video/*");
            startActivity(i);
            return;
            }catch(Exception e){}
            Toast. makeText(this, "Unable to play no media player found...", Toast.LENGTH_SHORT).show();
    }

    /**
     * On Android 6.0 and later both storage permissions are checked at run time; if either is
     * missing, both are requested with code 2 and false is returned, so download() stops until the
     * result arrives. Earlier versions grant them at install and always return true.
     */
    boolean have_write_Permission() {
        boolean check = true;
        String[] permissions={android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permu1 = checkSelfPermission(permissions[0]);
            int permu2 = checkSelfPermission(permissions[1]);
            if (permu1 == PackageManager.PERMISSION_GRANTED && permu2 == PackageManager.PERMISSION_GRANTED) {
                Log.e("DWM", "Already have permission");
            }else {
                ActivityCompat.requestPermissions(this, permissions, 2);
                    Toast.makeText(this, "Storage permission required for Download videos", Toast.LENGTH_SHORT).show();
                    check = false;
            }
        }else{
            Log.e("DWM","no nee to ask permission");
        }
        return check;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.v("DWM", "received");
        // Counts granted results for any request code; both storage permissions must be granted,
        // so one granted and one denied gives 1 and only shows the toast.
        int ok_count = 0;
        for (int i = 0; i < grantResults.length; i++) {
            Log.v("DWM", "Perm - " + permissions[i] + " is " + grantResults[i]);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                Log.v("PERMISSION", "Permission: " + permissions[i] + " is " + grantResults[i]);
                ok_count++;
            }
        }

        if(ok_count==2) {
                Toast.makeText(VideoShow.this, "Video is Downloading...", Toast.LENGTH_SHORT).show();
                download();
            } else {
                Toast.makeText(this, "Storage permission required for Download videos", Toast.LENGTH_SHORT).show();
            }
    }
	
	/****Saves the current video into the history table*******/	
    public void insertdata() {
        // Creates a new history row from the fields getdata set and saves it; callers delete any
        // row with the same name first.
        historyTable = new HistoryTable();
        historyTable.setName(vname);
        historyTable.setImage(vimage);
        historyTable.setVideo(mainvideo);
        historyTable.setLikes(videolikes);
        historyTable.setDislikes(videounlikes);
        historyTable.setNamewithext(videonamewithext);
        historyTable.setDownloadnamewithex(videodownloadname);
        historyTable.setIsdownload(checkdownload);
        historyTable.save();
    }

    /*Prepares and plays the video in the embedded player*/
    private void video_setup(){
        // Shows the loading spinner and player until the media is prepared, then hides the
        // thumbnail and starts playback. Each press of play sets the URI again, so playback
        // restarts from the beginning.
        play_pause.setVisibility(View.GONE);
        play_progress.setVisibility(View.VISIBLE);
        videoview.setVisibility(View.VISIBLE);
        videoview.setVideoURI(videouri);
           videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                thumb.setVisibility(View.GONE);
                play_pause.setVisibility(View.GONE);
                videoview.setVisibility(View.VISIBLE);
                play_progress.setVisibility(View.GONE);
                videoview.start();
            }
        });
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion only the play button returns; the thumbnail stays hidden and the
                // last frame remains.
                play_pause.setImageResource(R.drawable.ic_play);
                play_pause.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setVideoAreaSize() {
        // Posted to the frame so topview already has its measured width; the height keeps a 470 to
        // 770 ratio, so a width of 1080 gives 659 pixels. The height is saved in cachedHeight for
        // leaving fullscreen.
        video_layout.post(new Runnable() {
            @Override
            public void run() {
                int width = topview.getWidth();
                cachedHeight = (int) (width * 470f / 770f);
                ViewGroup.LayoutParams videoLayoutParams = topview.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = cachedHeight;
                video_layout.setLayoutParams(videoLayoutParams);
            }
        });
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = video_layout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            video_layout.setLayoutParams(layoutParams);
            bottomview.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = video_layout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = this.cachedHeight;

            video_layout.setLayoutParams(layoutParams);
            bottomview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The remaining VideoViewCallback events need no handling here.
     */
    @Override
    public void onPause(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {

    }

    /**
     * With a saved id: a finished download opens the player, a running or paused one is removed
     * and the UI reset, and any other status does nothing. With no id the local file is offered
     * for deletion instead.
     */
    void cancel_download(){
        if (download_id > 0) {
            DownloadManager.Query q = new DownloadManager.Query();
            q.setFilterById(download_id);
            Cursor cursor = manager.query(q);
            cursor.moveToFirst();
            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                default_player();
            }
            else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_RUNNING
                    || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_PAUSED) {
                // download_id is cleared before the download is removed so the polling thread
                // exits on its next pass; the saved id is reset too, so the next visit does not
                // resume it.
                long temp = download_id;
                download_id = 0;
                CMN.saveLong(vname, 0, VideoShow.this);
                manager.remove(temp);
                Toast. makeText(VideoShow.this, "Download Canceled", Toast.LENGTH_LONG).show();
                // Removes this file name and its "**" separator from the downloaded-names list
                // that download() prepends to.
                CMN.savestr("DOWNLOADED", CMN.getstr("DOWNLOADED",
                        VideoShow.this).replace(videodownloadname +"**", ""), VideoShow.this);
                MainActivity.download_count++;
                download.setImageResource(R.drawable.ic_download_1);
                download_text.setText("Download");
                download.setVisibility(View.VISIBLE);
                download_text.setVisibility(View.VISIBLE);
                progresslayout.setVisibility(View.GONE);
            }
            cursor.close();
        } else {
             deleteLocal_File();
        }
    }
	
	/*****************Delete Download Videos OFF LINE ********/	
    void deleteLocal_File(){
         // Asks for confirmation before deleting the local copy; YES deletes the file and clears
         // the saved download id, and nothing changes without a file.
         if (download_loc.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(VideoShow.this);
            builder.setTitle("Confirm");
            builder.setMessage("Are you sure want to delete this video on SDCard?");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast. makeText(VideoShow.this, "Video deleted on SDCard...", Toast.LENGTH_LONG).show();
                    download_loc.delete();
                    CMN.saveLong(vname, 0, VideoShow.this);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        } else {
            Toast. makeText(this, "Video not found on SDCard", Toast.LENGTH_SHORT).show();
        }
    }
	/*******************Like Dis Like Control Add and Subtract Offline DATA******/
    void add_like(String id, String likes, String dislikes,boolean rva) {
        if (CMN.getBool(id+" LIKE", VideoShow.this)) {
            Toast. makeText(VideoShow.this, "Already Liked", Toast.LENGTH_SHORT).show();
            return;
        }
        add_Offline_like( id, likes,rva);
        if (CMN.getBool(id+" DISLIKE", VideoShow.this)) {
            substract_Offline_dislike( id, dislikes,rva);
        }
        likeimg.setImageResource(R.drawable.colorlike);
        like.setTextColor(getResources().getColor(R.color.colorAccent));
        Toast. makeText(VideoShow.this, "Like Added", Toast.LENGTH_SHORT).show();
    }
    /****ON DISLIKE CLICK***/
    void add_dislike(String id, String likes, String dislikes,boolean rva) {
        if (CMN.getBool(id+" DISLIKE", VideoShow.this)) {
            Toast. makeText(VideoShow.this, "Already UnLiked", Toast.LENGTH_SHORT).show();
            return;
        }
        add_Offline_dislike( id, dislikes,rva);
         if (CMN.getBool(id+" LIKE", VideoShow.this)) {
            substract_Offline_like( id, likes,rva);
        }
        unlikeimg.setImageResource(R.drawable.colorunlike);
        dislike.setTextColor(getResources().getColor(R.color.colorAccent));
        Toast. makeText(VideoShow.this, "UnLike Added", Toast.LENGTH_SHORT).show();
    }

    /******Subtract And Additional of the Video Likes and Dislikes********/	
    void substract_Offline_dislike(String id, String dislikes,boolean rva) {
        // Saves the DISLIKE flag as false before parsing, so a count that is not a number still
        // clears the flag while the parse exception skips the label and the stored counts.
        try {
            CMN.saveBool(id+" DISLIKE", false, VideoShow.this);
            Long x = Long.parseLong(dislikes);
            dislike.setText("" + (x - 1));
            // rva true writes the new count to the related item when the related flag is set,
            // otherwise to the history row in memory and, asynchronously, to the database row with
            // the same name. rva false writes to the main-list video object, so a second press
            // reads the updated count.
            if(rva)
            {
                if(RelatedVideoListAdapter.relatedvideo)
                {
                    RelatedVideoListAdapter.rvid.dislikes=""+(x-1);
                }else{
                    historyTable.setDislikes(""+(x-1));
                    SQLite.update(HistoryTable.class)
                            .set(HistoryTable_Table.dislikes.is(""+(x-1)))
                            .where(HistoryTable_Table.name.is(historyTable.getName())).async().execute();
                    Log.e("name",historyTable.getName());
                }
            }else{
                VideoCustomlistAdapter.vid.dislikes=""+(x-1);
            }
            likeimg.setImageResource(R.drawable.colorlike);
            like.setTextColor(getResources().getColor(R.color.colorAccent));
            unlikeimg.setImageResource(R.drawable.ic_unlike);
            dislike.setTextColor(getResources().getColor(R.color.black_trans));
        }
        catch (Exception e)
        {}
    }

    void add_Offline_dislike(String id, String dislikes,boolean rva) {
        try {
            // Saves DISLIKE as true first; the count shown is one more than the passed value, so
            // "4" becomes 5, and it is stored back in the same places chosen by rva as when a
            // dislike is removed.
            CMN.saveBool(id+" DISLIKE", true, VideoShow.this);
            Long x = Long.parseLong(dislikes);
            dislike.setText("" + (x + 1));
            if(rva)
            {
                if(RelatedVideoListAdapter.relatedvideo)
                {
                    RelatedVideoListAdapter.rvid.dislikes=""+(x+1);
                }else{
                historyTable.setDislikes(""+(x+1));
                SQLite.update(HistoryTable.class)
                        .set(HistoryTable_Table.dislikes.is(""+(1+x)))
                    .where(HistoryTable_Table.name.is(historyTable.getName())).async().execute();
                Log.e("name",historyTable.getName());
            }
            }else{
                VideoCustomlistAdapter.vid.dislikes=""+(x+1);
            }
            likeimg.setImageResource(R.drawable.ic_like);
            like.setTextColor(getResources().getColor(R.color.black_trans));
            unlikeimg.setImageResource(R.drawable.colorunlike);
            dislike.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        catch (Exception e)
        {}
    }

    void substract_Offline_like(String id, String likes,boolean rva) {
        try {
            // Clears the LIKE flag and shows one less like; a count of "0" would show -1, since no
            // lower bound is applied.
            CMN.saveBool(id+" LIKE", false, VideoShow.this);
            Long x = Long.parseLong(likes);
            like.setText("" + (x - 1));
            if(rva)
            {
                if(RelatedVideoListAdapter.relatedvideo) {
                    RelatedVideoListAdapter.rvid.likes = "" + (x - 1);
                }else{
                    historyTable.setLikes(""+(x-1));
                    SQLite.update(HistoryTable.class)
                            .set(HistoryTable_Table.likes.is(""+(x-1)))
                            .where(HistoryTable_Table.name.is(historyTable.getName())).async().execute();
                    Log.e("name",historyTable.getName());
                }
            }else{
                VideoCustomlistAdapter.vid.likes=""+(x-1);
            }
            likeimg.setImageResource(R.drawable.ic_like);
            like.setTextColor(getResources().getColor(R.color.black_trans));
            unlikeimg.setImageResource(R.drawable.colorunlike);
            dislike.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        catch (Exception e)
        {}
    }

    /**
     * Saves LIKE as true and shows one more like; with "10" the label becomes 11 and the string
     * "11" is written back to the related item, the history row or the main-list object, chosen by
     * rva.
     */
    void add_Offline_like(String id, String likes, boolean rva) {

        try {
        	CMN.saveBool(id+" LIKE", true, VideoShow.this);
            Long x = Long.parseLong(likes);
            like.setText("" + (x + 1));
             if(rva)
             {
                 if(RelatedVideoListAdapter.relatedvideo) {
                     RelatedVideoListAdapter.rvid.likes = "" + (x + 1);
                 }else{
					 historyTable.setLikes(""+(x+1));
					 SQLite.update(HistoryTable.class)
							.set(HistoryTable_Table.likes.is(""+(1+x)))
							.where(HistoryTable_Table.name.is(historyTable.getName())).async().execute();
							Log.e("name",historyTable.getName());
                 }
             }else{
                VideoCustomlistAdapter.vid.likes = "" + (x + 1);
             }
            likeimg.setImageResource(R.drawable.colorlike);
            like.setTextColor(getResources().getColor(R.color.colorAccent));
            unlikeimg.setImageResource(R.drawable.ic_unlike);
            dislike.setTextColor(getResources().getColor(R.color.black_trans));
        }
        catch (Exception e)
        {}
    }
	
	/*****Social Share Apps Share Functions Methods********/

    void setStatus(String pkg){
        // Sharing needs the downloaded file; it is sent as a FileProvider stream with the video
        // name as text, and the intent is limited to one app package. If that app is missing,
        // startActivity throws and a toast says so.
        if (download_loc.exists()) {
            Uri playvid = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getApplicationContext().getPackageName() + ".provider", download_loc);
            final Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setPackage(pkg);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, vname);
            shareIntent.putExtra(Intent.EXTRA_STREAM, playvid);
            shareIntent.setType("video/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            } catch (Exception e) {
                Toast. makeText(this, "Sharing App Not Installed", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast. makeText(VideoShow.this,
                    "Please Download Video first...", Toast.LENGTH_SHORT).show();
        }
    }

    void shareStatus() {
        // Same share without a target package, so the system picks the receiving app; when none
        // exists the exception is ignored and nothing is shown.
        if (download_loc.exists()) {
            Uri playvid = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getApplicationContext().getPackageName() + ".provider", download_loc);
            final Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, vname);
            shareIntent.putExtra(Intent.EXTRA_STREAM, playvid);
            shareIntent.setType("video/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
            }
        } else {
            Toast. makeText(VideoShow.this,
                    "Please Download Video first...", Toast.LENGTH_SHORT).show();
        }
    }

   /*on back Pressed Method*/
    @Override
    public void onBackPressed() {
        // The first back press only leaves fullscreen. Otherwise all three adapter flags are
        // cleared before closing, so a later opening that sets none of them reads the main-list
        // video.
        if(isFullscreen){
        videoview.setFullscreen(false);
        }else
            {
                RelatedVideoListAdapter.relatedvideo=false;
                VideoDownloadAdapter.downloadvideo=false;
                VideoHistoryAdapter.history=false;
                super.onBackPressed();
            }
    }
	
	/***************************More Apps Initializations*****************/
    private void initviewformoreapps() {
        // Builds the right-hand drawer of promoted apps. lastTranslate is a one-element array so
        // the anonymous listener can update it.
        final float[] lastTranslate = {0.0f};
        final RelativeLayout layout = findViewById(R.id.drawerView);
        final RelativeLayout mainView = findViewById(R.id.mainView);
        final DrawerLayout mDrawerLayout;
        mDrawerLayout = findViewById(R.id.drawer_layout);
        ImageView imageView = findViewById(R.id.handle);
        final GridView ads = findViewById(R.id.ads);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                return true;
            }
        });

        // Locked closed, the drawer cannot be opened by swiping; touching the handle image opens
        // it through openDrawer.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);



        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @SuppressLint("NewApi")
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The main content moves left by the drawer width times the slide offset, so a
                // 300-pixel drawer half open moves it 150 pixels. Versions before Honeycomb use a
                // zero-length translate animation that keeps its end position.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mainView.setTranslationX(-moveFactor);
                } else {
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate[0], -moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    mainView.startAnimation(anim);

                    lastTranslate[0] = moveFactor;
                }
            }
        };

        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Fetches the promoted-app list from the URL in resources in the background; a null result
        // hides the grid and a list fills it through ListViewAdapter.
        Workbackground cb = new Workbackground(this, getResources().getString(R.string.url)) {
            @Override
            protected void onPostExecute(ArrayList<HashMap<String, String>> arraylist) {
                if (arraylist != null) {
                          ads.setVisibility(View.VISIBLE);
                    ListViewAdapter adapter = new ListViewAdapter(VideoShow.this, arraylist);
                    ads.setAdapter(adapter);

                } else {
                    ads.setVisibility(View.GONE);
                }
            }
        };
        cb.execute(new ArrayList[0]);

    }
}
