/*
 * Makes a mini-kind thumbnail from the file whose path follows the "video:" scheme, using
 * ThumbnailUtils, and reports it to Picasso as loaded from disk.
 */
package com.example.intex_pc.videostatus;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

/**
 * Gives Picasso a thumbnail of a local video file, requested as SCHEME_VIDEO + ":" + its path.
 */
public class SDCARD_Video_Handler extends RequestHandler {
    public static final String SCHEME_VIDEO = "video";

    @Override
    public boolean canHandleRequest(Request data) {
        // Requests with any other scheme, http included, are left to Picasso's other handlers.
        return SCHEME_VIDEO.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(request.uri.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        // A null Result when no frame can be taken, which Picasso counts as a failed load.
        return bitmap == null ? null : new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
