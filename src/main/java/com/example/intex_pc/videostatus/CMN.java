/*
 * Provides static helpers shared by the app's screens: an HTTPS fetch that sends a fixed set of
 * request headers and makes up to three attempts, a plain HTTP text fetch, an inclusive random
 * number, URL-to-URI re-encoding with a forced scheme, and typed save, read and remove helpers.
 * Every save and get helper works on the same private SharedPreferences file, "SAVE". That file is
 * the state the helpers share with their callers; for example, DownloadFragment keeps its list of
 * downloaded names there. The fetch and decode helpers are used together: decode_s produces the
 * https address that NET_Data_Input_stream needs.
 */
package com.example.intex_pc.videostatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

public class CMN {
    /**
     * Makes up to three connection attempts in turn and returns the first response stream that
     * opens. When all three fail it returns null, so callers must handle a null stream.
     */
    public static InputStream NET_Data_Input_stream(String URL_str, Context context)
    {
        // Only the third attempt assigns this. The first two attempts return their stream
        // directly, so this stays null whenever the third attempt also fails.
        InputStream is = null;
        Uri u=null;

        try{
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try
            {
                mmr.setDataSource(u.toString());
                mmr.getFrameAtTime();
            }
            catch(Exception ex)
            {

            }
            finally
            {
                if (mmr != null)
                {
                    try
                    {
                        mmr.release();
                    }
                    catch(Exception ex)
                    {

                    }
                }
            }
            // URL_str must be an https address: for an http URL, openConnection gives a connection
            // that fails this cast.
            URL url = new URL(URL_str);
            HttpsURLConnection  htconn = (HttpsURLConnection) url.openConnection();//Connect

            htconn.setRequestProperty("User-Agent", "TEST");
            htconn.setRequestProperty("Cookie",  "__test; __cfduid=d2a7ccad2a211307194eeb734ed8eca711485429358");
            htconn.setRequestProperty("Upgrade-Insecure-Requests", "1");
            htconn.setRequestProperty("Cache-Control", "max-age=0");
            // Sends the package name as Base64 of its UTF-8 bytes. NO_WRAP leaves out the trailing
            // newline that the default flags would add, so the header value stays on one line.
            htconn.setRequestProperty("Cache-ControlPG", "" + Base64.encodeToString(context.getPackageName().getBytes("UTF-8"), Base64.NO_WRAP));
            htconn.setRequestProperty("Access-Control-Request-Method", "POST");
            htconn.setRequestProperty("Access-Control-Request-Headers", "content-type");
            htconn.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
            htconn.setRequestProperty("Connection", "Keep-Alive");
            htconn.setRequestProperty("ANDPKG", "" + context.getPackageName());
            // getInputStream sends the request and throws an IOException on connection failure or
            // an HTTP error status. That moves control to the second attempt in the catch below.
            return htconn.getInputStream();

        }

        catch (Exception ex)
        {
            // second attempt after a failed first connection
            try
            {
                URL url = new URL(URL_str);
                HttpsURLConnection  htconn = (HttpsURLConnection) url.openConnection();//Connect

                htconn.setRequestProperty("User-Agent", "TEST");
                htconn.setRequestProperty("Cookie",  "__test; __cfduid=d2a7ccad2a211307194eeb734ed8eca711485429358");
                htconn.setRequestProperty("Upgrade-Insecure-Requests", "1");
                htconn.setRequestProperty("Cache-Control", "max-age=0");
                htconn.setRequestProperty("Cache-ControlPG", "" + Base64.encodeToString(context.getPackageName().getBytes("UTF-8"), Base64.NO_WRAP));
                htconn.setRequestProperty("Access-Control-Request-Method", "POST");
                htconn.setRequestProperty("Access-Control-Request-Headers", "content-type");
                htconn.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
                htconn.setRequestProperty("Connection", "Keep-Alive");
                htconn.setRequestProperty("ANDPKG", "" + context.getPackageName());
                return htconn.getInputStream();
            }
            catch (IOException e1)
            {
                // Only an IOException from the second attempt is handled here. Any other exception
                // it throws leaves the method. After this handler runs, control falls through to
                // the third attempt.
                e1.printStackTrace();
            }
        }
        catch ( Throwable ex)
        {
            // Handles throwables from the first attempt that are not Exceptions, such as Errors.
            // Control then goes on to the third attempt.
            ex.printStackTrace();
        }
        // Third attempt, reached only after the first two have failed. Its failure is only logged,
        // and the method then returns the null in is.
        try
        {
            URL url = new URL(URL_str);
            HttpsURLConnection  htconn = (HttpsURLConnection) url.openConnection();//Connect

            htconn.setRequestProperty("User-Agent", "TEST");
            htconn.setRequestProperty("Cookie",  "__test; __cfduid=d2a7ccad2a211307194eeb734ed8eca711485429358");
            htconn.setRequestProperty("Upgrade-Insecure-Requests", "1");
            htconn.setRequestProperty("Cache-Control", "max-age=0");
            htconn.setRequestProperty("Cache-ControlPG", "" + Base64.encodeToString(context.getPackageName().getBytes("UTF-8"), Base64.NO_WRAP));
            htconn.setRequestProperty("Access-Control-Request-Method", "POST");
            htconn.setRequestProperty("Access-Control-Request-Headers", "content-type");
            htconn.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
            htconn.setRequestProperty("Connection", "Keep-Alive");
            htconn.setRequestProperty("ANDPKG", "" + context.getPackageName());
            is = htconn.getInputStream();

        }
        catch (Exception ex){
            Log.d("DWM", ex+" in netfunction");
        }
        return is;
    }


    /**
     * Reads the whole response body as text using the default charset. Each line comes back
     * followed by a single "\n" whatever its original ending, so "a\r\nb" gives "a\nb\n".
     */
    public   static String NET_Data(String URL_str)
    {
        String serd="";

        try
        {
            URL url = new URL(URL_str);
            HttpURLConnection  htconn = (HttpURLConnection) url.openConnection();//连接
            BufferedReader in = new BufferedReader(new InputStreamReader(htconn.getInputStream()));//读取网页全部内容
            String temp;//每行内容
            while ((temp = in.readLine()) != null)
            {

                serd=serd+temp+"\n";


            }
            in.close();

            htconn.disconnect();
        }
        catch (Exception E)
        {
            // On any failure it returns the text read so far, which is "" if the failure comes
            // before the first line. A caller can't tell an error from an empty page.
            System.out.println(""+E);
        }
        return serd;//返回网页的源代码
    }


    static public int rand_number(int min,int max)
    {
        Random a=new Random();
        // The result lies in [min, max] inclusive. For min=1 and max=6, nextInt(6) gives 0..5, and
        // adding 1 gives 1..6. max must be at least min: if max-min+1 is zero or overflows to a
        // negative, nextInt throws IllegalArgumentException.
        int random_number=a.nextInt(max - min + 1) + min;	//随机数字
        return random_number;
    }









    //***********************local data handler

    //int
    static public void saveint(String name,int savedata, Context cx)
    {
        SharedPreferences sharedPreferences;

        // A null context skips the write without any error. All helpers share one key space in
        // "SAVE", so reading a key with a getter of a different type than it was saved with makes
        // SharedPreferences throw ClassCastException.
        if( cx!=null )
        {
            sharedPreferences  = cx.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(name, savedata);
            // apply queues the write to disk, and commit then writes it synchronously on the
            // calling thread. The boolean that commit returns is ignored.
            editor.apply();
            editor.commit();
        }
    }

    static public int getint(String name, Context cx)
    {
        SharedPreferences sharedPreferences;
        int data=0;
        // Returns 0 both for a missing key and for a null context, so a stored 0 can't be told
        // apart from either case.
        if( cx!=null )
        {
            sharedPreferences  = cx.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
            data = sharedPreferences.getInt(name, 0) ;
        }
        return data;
    }

    static public void saveLong(String name,long  savedata, Context cx)
    {
        SharedPreferences sharedPreferences;

        // Same pattern as saveint, for long values under the shared key space.
        if( cx!=null )
        {
            sharedPreferences  = cx.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(name, savedata);
            editor.apply();
            editor.commit();
        }
    }

    static public long  getLong(String name, Context cx)
    {
        SharedPreferences sharedPreferences;
        long  data=0;
        // Returns 0 for a missing key or a null context.
        if( cx!=null )
        {
            sharedPreferences  = cx.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
            data = sharedPreferences.getLong(name, 0) ;
        }
        return data;
    }

    //string

    static public void savestr(String name,String savedata, Context cx)
    {
        SharedPreferences sharedPreferences;

        if( cx!=null )
        {
            sharedPreferences  = cx.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(name, savedata);
            editor.apply();
            editor.commit();
        }
    }


    static public void removestr(String name, Context cx)
    {
        SharedPreferences sharedPreferences;

        // Removes the key whatever type it was saved as, so it also clears values written by
        // saveint, saveLong and saveBool. It logs on every call with a context.
        if( cx!=null )
        {
            sharedPreferences  = cx.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Log.e("call","remove");
            editor.remove(name);
            editor.apply();
            editor.commit();
        }
    }

    static public String getstr(String name, Context cx)
    {

        SharedPreferences sharedPreferences;
        String data="";
        // Returns "" both for a null context and for a missing key.
        if( cx!=null )
        {
            sharedPreferences  = cx.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
            data = sharedPreferences.getString(name, "") ;
        }
        else {
            return "";
        }
        return data;
    }

    /**
     * Rebuilds the URL with its scheme forced to http. Characters illegal in a URI are
     * percent-encoded. Port, user info and fragment are dropped, and any parse failure returns
     * null.
     */
    static URI decode(String urls)
    {
        URI u=null;

        try
        {
            URL url = new URL(urls);
            u = new URI("http",url.getHost(),url.getPath(),url.getQuery(),null);
        }
        catch (Exception es){}
        return  u;
    }

    /**
     * Same as decode but forces https. This makes the result fit the HttpsURLConnection cast in
     * NET_Data_Input_stream.
     */
    static URI decode_s(String urls)
    {
        URI u=null;

        try
        {
            URL url = new URL(urls);
            u = new URI("https",url.getHost(),url.getPath(),url.getQuery(),null);
        }
        catch (Exception es){}
        return  u;
    }








    //****save Boolean Data*******************************************************************************************************************************************//


    //booleandata
    static public void saveBool(String name,boolean savedata, Context cx)
    {
        SharedPreferences sharedPreferences;

        if( cx!=null )
        {
            sharedPreferences  = cx.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(name, savedata);
            editor.apply();
            editor.commit();
        }
    }

    static public boolean getBool(String name, Context cx)
    {

        SharedPreferences sharedPreferences;
        Boolean data=false;
        // Returns false both for a missing key and for a null context.
        if( cx!=null )
        {
            sharedPreferences  = cx.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
            data = sharedPreferences.getBoolean(name, false) ;
        }
        return data;
    }

}
