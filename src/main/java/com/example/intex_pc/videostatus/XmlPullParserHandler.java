/*
 * Turns an XML stream of video elements into VIDEO objects with a pull parser. A start tag clears
 * the shared text and begins a new VIDEO at a video tag. A text event stores the content, and an
 * end tag copies it into the current VIDEO by tag name, appending the VIDEO when the video element
 * closes. Inside each video element, id must end before name and name before location, so the
 * derived file names and URLs are complete.
 */
package com.example.intex_pc.videostatus;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlPullParserHandler {

    /**
     * Created once in the constructor and never cleared, so repeated parse calls keep appending to
     * this same list, which both getvids and parse return.
     */
    private List<VIDEO> vids;
    /**
     * The VIDEO being filled; a new one replaces it at each video start tag, and it joins vids
     * only at the matching end tag.
     */
    private VIDEO vid;
    private String text;

    public XmlPullParserHandler() {
        vids = new ArrayList<>();
    }

    public List<VIDEO> getvids() {
        return vids;
    }

    public List<VIDEO> parse(InputStream is) {

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            // A null encoding lets the parser detect the encoding from the stream itself.
            parser.setInput(is, null);

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagname = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // An element with no text, such as <likes/>, reads as "".
                        text = "";
                        if (tagname.equalsIgnoreCase("video")) {
                            vid = new VIDEO();
                        }
                        break;

                    case XmlPullParser.TEXT:
                        // text keeps the content of the last TEXT event since the last start
                        // tag, so each end tag below reads its own element's content.
                        text = parser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        if (tagname.equalsIgnoreCase("video")) {
                            vids.add(vid);
                        } else if (tagname.equalsIgnoreCase("name")) {
                            vid.setName_withext(text);
                            Log.d("DWM", text);
                            // Splits at the last dot. For "clip.mp4", n is 4, name is "clip", and
                            // the downloaded name is "clip_" + id + ".mp4", so "clip_7.mp4" for id
                            // 7. With no dot, or only a leading one (n is 0), both keep their
                            // earlier values.
                            int n = text.lastIndexOf(".");
                            if (n > 0) {
                                String name = text.substring(0,n);
                                vid.setName(name);
                                vid.downloaded_name_with_id_ext = name + "_" + vid.id + text.substring(n);
                            }
                        } else if (tagname.equalsIgnoreCase("location")) {
                            // With location "base/" and name "clip.mp4", video becomes
                            // "base/clip.mp4" and image becomes "base/clip.jpg", which is why name
                            // must be parsed first.
                            vid.setVideo(text + vid.name_withext);
                            vid.setImage(text + vid.name + ".jpg");
                            Log.d("DWM", text);
                        } else if (tagname.equalsIgnoreCase("id")) {
                            vid.setId(text);
                            Log.d("DWM", text);
                        } else if (tagname.equalsIgnoreCase("dislikes")) {
                            try {
                                Log.d("DWM", text);
                                // Text that is not an int throws, and the catch leaves dislikes
                                // unchanged. Exactly 1000 stays "1000", because the test is
                                // strictly greater than 1000.
                                int dislikes = Integer.parseInt(text.trim());
                                String str= dislikes+"";
                                if (dislikes>1000)
                                {
                                    // first decimal digit of the thousands
                                    String g= dislikes%1000/100+"";
                                    if(g.length()>0)
                                    {
                                        g= g.substring(0,1);
                                    }
                                    // For 1234, 1234/1000 is 1 and 234/100 is 2, giving "1.2 K".
                                    // The digit is cut off, not rounded, so 1999 gives "1.9 K".
                                    str= (dislikes/1000)+"."+g+" K";
                                }
                                // Checked after the K branch and overwrites its result. For
                                // 2500000 the K branch first gives "2500.0 K"; then
                                // 2500000/1000000 is 2 and 500000/100000 is 5, giving "2.5 M".
                                if (dislikes>1000000)
                                {
                                    // first decimal digit of the millions
                                    String g= dislikes%1000000/100000+"";
                                    if(g.length()>0)
                                    {
                                        g= g.substring(0,1);
                                    }
                                    str= (dislikes/1000000)+"."+g+" M";
                                }
                                vid.setDislikes(str);
                                Log.d("DWM", text);
                            } catch (Exception e) {

                            }
                        } else if (tagname.equalsIgnoreCase("likes")) {
                            try {
                                Log.d("DWM", text);
                                // Same rules as for dislikes. 1234 becomes "1.2 K" and 2500000
                                // becomes "2.5 M", while counts up to 1000 stay plain digits.
                                // Non-numeric text leaves likes unchanged.
                                int likes = Integer.parseInt(text.trim());
                                String str= likes+"";
                                if (likes>1000)
                                {
                                    // first decimal digit of the thousands
                                    String g= likes%1000/100+"";
                                    if(g.length()>0)
                                    {
                                        g= g.substring(0,1);
                                    }
                                    str= (likes/1000)+"."+g+" K";
                                }
                                if (likes>1000000)
                                {
                                    // first decimal digit of the millions
                                    String g= likes%1000000/100000+"";
                                    if(g.length()>0)
                                    {
                                        g= g.substring(0,1);
                                    }
                                    str= (likes/1000000)+"."+g+" M";
                                }
                                vid.setLikes(str);
                                Log.d("DWM", text);
                            } catch (Exception e) {

                            }
                        }
                        break;

                    default:
                        break;
                }
                // An XML or IO error ends the loop early, and the VIDEO objects completed up to
                // that point are still returned.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return vids;
    }
}
