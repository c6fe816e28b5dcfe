package com.example.intex_pc.videostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** The host's part that Robolectric leaves out, and waiting on the app's background work. */
final class Host {
    static void setUp() throws Exception {
        Backend.start();
        RelatedVideoListAdapter.relatedvideo = false;
        VideoDownloadAdapter.downloadvideo = false;
        VideoHistoryAdapter.history = false;
        // A device's DownloadManager numbers downloads from 1; Robolectric's from 0, which the app
        // takes for "no download". The host uses up that first number.
        RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class)
                .enqueue(new DownloadManager.Request(Uri.parse("http://localhost/")));
        Robolectric.setupContentProvider(PicassoProvider.class, "com.example.intex_pc.videostatus.com.squareup.picasso");
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps the storage roots of the first test; each test has folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The user taps a row of Home's first page; VideoShow starts as the app starts it. */
    static VideoShow openFromHome(int position) throws Exception {
        return openFromHome(Robolectric.buildActivity(MainActivity.class).setup().get(), position);
    }

    static VideoShow openFromHome(MainActivity main, int position) throws Exception {
        HomeFragment home = section(main, HomeFragment.class);
        waitFor(() -> home.list != null);
        home.recycler_view.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Robolectric.buildActivity(VideoShow.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T> T section(MainActivity activity, Class<T> type) {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** What a user's pull does: the layout's refresh listener is called. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static void offline(Context context, boolean offline) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(offline ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Waits until no background task of the app runs; what they posted waits for the looper. */
    static void waitForTasks() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("tasks still running");
            }
            Thread.sleep(20);
        }
    }
}
