/*
 * Lists HistoryTable rows loaded through DBFlow, showing each row's name and a remote thumbnail.
 * Tapping a row sets the static history flag and opens VideoShow with the row's id in the "ID"
 * extra. The remove icon deletes that row from the database by id, then drops it from the
 * in-memory list and redraws.
 */
package com.example.intex_pc.videostatus;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoHistoryAdapter extends RecyclerView.Adapter<VideoHistoryAdapter.MyViewHolder> {

    Context context;
    private List<HistoryTable> historyvideo;
    /**
     * Static and set true on every row tap; this adapter never clears it.
     */
    static boolean history = false;

    public VideoHistoryAdapter( Context context, List<HistoryTable> h_vid) {
        this.context=context;
        this.historyvideo=h_vid;
    }

    @Override
    public VideoHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_videolist, parent, false);

        return new VideoHistoryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoHistoryAdapter.MyViewHolder holder, final int position) {

        // Read once at bind time, so both click handlers act on the database id rather than on the
        // list position.
        final int id = historyvideo.get(position).getId();

        holder.title.setText(historyvideo.get(position).getName());

        // The stored image string goes through CMN.decode twice on each bind: once for this
        // error-level log line under the tag "image", and once for the Picasso load below.
        Log.e("image", CMN.decode(historyvideo.get(position).getImage()).toString());
        Picasso.get().load(CMN.decode(historyvideo.get(position).getImage()).toString()).into(holder.imageView);

        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                history = true;
                Intent it =new Intent(context,VideoShow.class);
                it.putExtra("ID",id);
                context.startActivity(it);
            }
        });

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every HistoryTable row whose id matches. The item then leaves the local
                // list, and notifyDataSetChanged binds all rows again with their new positions.
                SQLite.delete()
                        .from(HistoryTable.class)
                        .where(HistoryTable_Table.id.is(id))
                        .executeUpdateDelete();

                historyvideo.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return historyvideo.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView imageView,remove;
        public LinearLayout mainview;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.videoname);
            imageView=itemView.findViewById(R.id.image);
            remove=itemView.findViewById(R.id.delete);
            mainview=itemView.findViewById(R.id.main_layout);

        }
    }
}
