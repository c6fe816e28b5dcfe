// Plain stand-in for the more-apps list loader (an ad service, not rebuilt here): reads the JSON
// array of objects at url into one map an object, or gives null when it can't.
package nikunj.paradva.jasonads;

import android.app.Activity;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Workbackground extends AsyncTask<ArrayList, Void, ArrayList<HashMap<String, String>>> {
    private final String url;

    public Workbackground(Activity activity, String url) {
        this.url = url;
    }

    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(ArrayList... params) {
        try (InputStream in = new URL(url).openStream()) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HashMap<String, String> entry = new HashMap<>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    entry.put(key, object.getString(key));
                }
                list.add(entry);
            }
            return list.isEmpty() ? null : list;
        } catch (Exception e) {
            return null;
        }
    }
}
