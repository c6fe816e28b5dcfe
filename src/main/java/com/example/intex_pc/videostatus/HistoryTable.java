/*
 * Holds one watched video as a DBFlow model: BaseModel supplies save and delete, and each field,
 * read and written through plain getters and setters, is one column value of the row.
 */
package com.example.intex_pc.videostatus;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One watched video, a row of the `HistoryTable` table that HistoryTable_Table maps.
 */
public class HistoryTable extends BaseModel {
    int id;
    String name;
    String image;
    String video;
    /**
     * Likes and dislikes are stored as display text rather than numbers, such as "1.9 K";
     * HistoryTest expects a like to turn a stored "310" into "311".
     */
    String likes;
    String dislikes;
    /**
     * The file name with its extension, such as "Pehla Pyaar.mp4" in HistoryTest.
     */
    String namewithext;
    /**
     * The same name with a suffix before the extension, such as "Pehla Pyaar_6.mp4" in
     * HistoryTest.
     */
    String downloadnamewithex;
    boolean isdownload;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getDislikes() {
        return dislikes;
    }

    public void setDislikes(String dislikes) {
        this.dislikes = dislikes;
    }

    public String getNamewithext() {
        return namewithext;
    }

    public void setNamewithext(String namewithext) {
        this.namewithext = namewithext;
    }

    public String getDownloadnamewithex() {
        return downloadnamewithex;
    }

    public void setDownloadnamewithex(String downloadnamewithex) {
        this.downloadnamewithex = downloadnamewithex;
    }

    public boolean isdownload() {
        return isdownload;
    }

    public void setIsdownload(boolean isdownload) {
        this.isdownload = isdownload;
    }
}
