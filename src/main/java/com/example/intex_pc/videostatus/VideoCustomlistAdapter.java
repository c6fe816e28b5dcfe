/*
 * Shows VIDEO items in a RecyclerView, each row with its title and a thumbnail. A downloaded
 * item's thumbnail comes from its file in the public Downloads folder through the app's shared
 * Picasso instance; other items load a remote image. Tapping a row stores that item in the static
 * vid field and then opens VideoShow, so the field already holds the tapped item when the new
 * screen starts.
 */
package com.example.intex_pc.videostatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class VideoCustomlistAdapter extends RecyclerView.Adapter<VideoCustomlistAdapter.MyViewHolder> {

    /**
     * Static, so it outlives this adapter and holds the last tapped item; each later tap
     * overwrites it.
     */
    static VIDEO vid;
    private final Activity context;
    private final ArrayList<VIDEO> videos;

    @Override
    public VideoCustomlistAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_video_list, parent, false);

        return new VideoCustomlistAdapter.MyViewHolder(itemView);
    }

    public VideoCustomlistAdapter( Activity context, ArrayList<VIDEO> video) {
        this.context=context;
        this.videos=video;
    }

    @Override
    public void onBindViewHolder(VideoCustomlistAdapter.MyViewHolder holder, final int position) {

        holder.title.setText(videos.get(position).name);

        if(videos.get(position).isDownloaded == true)
        {
            // The absolute path is prefixed with the SDCARD_Video_Handler scheme and a colon, so
            // the request carries that handler's scheme instead of a plain file path.
            MainActivity.sdcardpicasso_instance.load(
                    SDCARD_Video_Handler.SCHEME_VIDEO + ":" +
                            new File(Environment.
                                    getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() +
                                    "/" + videos.get(position).name_withext).getAbsolutePath()
            )
                    .into(holder.imageView);
        }
        else
        {
            // With no Activity or a null image string, no image is loaded for this row. Otherwise
            // the stored string goes through CMN.decode, its toString result is the URL, and HIGH
            // priority puts the request ahead of normal-priority ones.
            if(context != null && videos.get(position).image != null) {
                Picasso.get()
                        .load(CMN.decode(videos.get(position).image).toString())
                        .priority(Picasso.Priority.HIGH)
                        .into(holder.imageView);
            }
        }


        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context!=null){
                    vid=videos.get(position);
                    context.startActivity(new Intent(context,VideoShow.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView imageView;
        public LinearLayout main_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.videoname);
            imageView=itemView.findViewById(R.id.image);
            main_layout=itemView.findViewById(R.id.main_layout);

        }
    }
}
