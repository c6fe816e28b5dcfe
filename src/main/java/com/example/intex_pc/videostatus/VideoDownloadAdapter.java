/*
 * Lists downloaded videos, finding each file on disk by joining the public Downloads path with its
 * name_withext. Each row binds four actions. The thumbnail is drawn from the local file, and the
 * share icon sends that file to another app. The delete icon asks for confirmation before removing
 * the file and the row. Tapping the thumbnail sets the static downloadvideo flag and dvid item,
 * then opens VideoShow.
 */
package com.example.intex_pc.videostatus;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class VideoDownloadAdapter extends RecyclerView.Adapter<VideoDownloadAdapter.MyViewHolder> {

    private final Context context;
    private final ArrayList<VIDEO> dvideo;
    /**
     * Static, so it is still set after the adapter's screen is left; each thumbnail tap overwrites
     * it with the tapped item.
     */
    static VIDEO dvid;
    /**
     * Starts false and is only ever set to true in this adapter, never reset here.
     */
    static boolean downloadvideo=false;

    public VideoDownloadAdapter( Context context, ArrayList<VIDEO> vid) {
        this.context=context;
        this.dvideo=vid;

    }

    @Override
    public VideoDownloadAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.download_videolist, parent, false);

        return new VideoDownloadAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoDownloadAdapter.MyViewHolder holder, final int position) {

        holder.title.setText(dvideo.get(position).name);
        // This file name with extension, joined to the Downloads path, locates the video whose
        // thumbnail is drawn.
        final String dvstr = dvideo.get(position).name_withext;

        MainActivity.sdcardpicasso_instance.load(
                SDCARD_Video_Handler.SCHEME_VIDEO + ":" +
                        new File(Environment.
                                getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() +
                                "/" + dvstr).getAbsolutePath()
        )
                .into(holder.imageView);

        holder.shareicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File downloadfile = new File(Environment.
                        getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() +
                        "/" + dvideo.get(position).name_withext);

                // When the file is missing, a toast is shown and nothing is sent.
                if (downloadfile.exists()) {
                    Uri playvid = Uri.fromFile(downloadfile);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, dvideo.get(position).name);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, playvid);
                    shareIntent.setType("video/*");
                    // Grants the receiving app read access to the streamed file Uri; the text
                    // extra carries the video's name alongside it.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        context.startActivity(shareIntent);
                    } catch (Exception e) {

                    }
                } else {
                    Toast.makeText(context, "Please Download Video first...", Toast.LENGTH_SHORT).show();
                }
            }

        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final File downloadfile = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() +
                                "/" + dvideo.get(position).name_withext
                );

                // A row whose file no longer exists gets no dialog, so tapping delete on it does
                // nothing.
                if (downloadfile.exists()){

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Delete Video");
                    builder.setMessage("This Video will be deleted from SD card. Are you sure want to delete this video?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(context,"Video deleted on SDCard...",Toast.LENGTH_SHORT).show();
                            // Inside YES, the order is: delete the file, store 0 under the video's
                            // name through CMN.saveLong, close the dialog, then drop the row.
                            downloadfile.delete();
                            CMN.saveLong(dvideo.get(position).name, 0L, context);
                            dialog.dismiss();

                            // notifyDataSetChanged redraws every row, so the remaining rows are
                            // bound again with listeners for their new positions.
                            dvideo.remove(position);
                            notifyDataSetChanged();
                        }
                    });

                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }

            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context!=null){
                    downloadvideo=true;
                    dvid=dvideo.get(position);
                    context.startActivity(new Intent(context,VideoShow.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dvideo.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView imageView,delete,shareicon;
        public LinearLayout mainview;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.videoname);
            imageView=itemView.findViewById(R.id.image);
            delete=itemView.findViewById(R.id.delete);
            shareicon=itemView.findViewById(R.id.sharevideo);
            mainview = itemView.findViewById(R.id.main_layout);
        }
    }
}
