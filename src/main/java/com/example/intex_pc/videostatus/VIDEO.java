/*
 * Holds one video's display strings and its downloaded flag. The parser fills it field by field
 * through the setters, and the adapters read the fields directly. Every String field starts as "",
 * so a field that is never set reads as empty rather than null.
 */
package com.example.intex_pc.videostatus;

public class VIDEO
{
    String dislikes = "";
    String downloaded_name_with_id_ext = "";
    String id = "";
    String image = "";
    /**
     * In the list adapter this picks the thumbnail source: the local file in Downloads or the
     * remote image.
     */
    boolean isDownloaded = false;
    String likes = "";
    String name = "";
    String name_withext = "";
    String video = "";

    VIDEO() {
    }

    VIDEO(String n, String n_w, String i, String v) {
        this.name = n;
        this.name_withext = n_w;
        this.image = i;
        this.video = v;
    }

    VIDEO(String n, String n_w, String i, String v, String d_n_e) {
        this.name = n;
        this.name_withext = n_w;
        this.image = i;
        this.video = v;
        this.downloaded_name_with_id_ext = d_n_e;
    }

    /**
     * Takes likes and dislikes as display text that is already formatted. The name with extension
     * comes after them here, unlike in the shorter constructors.
     */
    VIDEO(String id, String n, String i, String v, String l, String ul, String n_w, String d_n_e) {
        this.id = id;
        this.name = n;
        this.image = i;
        this.video = v;
        this.likes = l;
        this.dislikes = ul;
        this.name_withext = n_w;
        this.downloaded_name_with_id_ext = d_n_e;
    }

    void setName(String name) {
        this.name = name;
    }

    void setId(String id) {
        this.id = id;
    }

    void setName_withext(String name_withext) {
        this.name_withext = name_withext;
    }

    void setImage(String image) {
        this.image = image;
    }

    void setVideo(String video) {
        this.video = video;
    }

    void setLikes(String likes) {
        this.likes = likes;
    }

    void setDislikes(String dislikes) {
        this.dislikes = dislikes;
    }

    void setIsDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }
}
