/*
 * Binds each VIDEO in the list to a related_video_list row that shows its name and a thumbnail,
 * which Picasso loads from the image address as rebuilt by CMN.decode. A tap passes nothing in the
 * Intent: it sets the static relatedvideo and rvid fields and then starts VideoShow. The adapter
 * reads the list it was given, not a copy of it.
 */
package com.example.intex_pc.videostatus;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * VideoShow's horizontal list of related videos. A tap opens VideoShow for that video.
 */
public class RelatedVideoListAdapter extends RecyclerView.Adapter<RelatedVideoListAdapter.MyViewHolder> {

    /**
     * Hand-off to VideoShow: relatedvideo marks that the video comes from this list and rvid is
     * the tapped entry. VideoShow clears the flag on back.
     */
    static boolean relatedvideo = false;
    /**
     * Holds the most recently tapped video; each tap overwrites it, and nothing in this class
     * resets it.
     */
    static VIDEO rvid;
    private final Activity context;
    private final List<VIDEO> videos;

    public RelatedVideoListAdapter(Activity context, List<VIDEO> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.related_video_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.title.setText(videos.get(position).name);
        // HelpersTest shows CMN.decode dropping the port and switching to http, so this is the
        // address Picasso actually fetches.
        Picasso.get().load(CMN.decode(videos.get(position).image).toString()).into(holder.imageView);
        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relatedvideo = true;
                rvid = videos.get(position);
                context.startActivity(new Intent(context, VideoShow.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Looks up the title, thumbnail and clickable layout once per inflated row, so binding a
     * recycled row needs no view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView imageView;
        public LinearLayout main_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.videoname);
            imageView = itemView.findViewById(R.id.image);
            main_layout = itemView.findViewById(R.id.main_layout);
        }
    }
}
