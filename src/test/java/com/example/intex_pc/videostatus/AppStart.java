/*
 * Host prepares the environment, Robolectric creates and resumes MainActivity, and the test polls
 * until Home's list has rows. Each name is printed by binding a fresh view holder per position
 * instead of reading on-screen children, so rows beyond the visible area are included. After the
 * first thumbnail arrives, the decor view is drawn into a bitmap and saved as a PNG; native
 * graphics mode lets Robolectric produce real pixels for it.
 */
package com.example.intex_pc.videostatus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: MainActivity under Robolectric, its host here, on the backend stand-in. It prints
 * the names that Home lists and writes target/home.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.setUp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Needs both an adapter and a laid-out child, because the first page arrives
        // asynchronously after setup.
        Host.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        System.out.println("Home lists:");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            System.out.println("  " + ((TextView) row.itemView.findViewById(R.id.videoname)).getText());
        }
        Host.waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
        View root = activity.getWindow().getDecorView();
        // At xhdpi one dp is two pixels, so a decor view filling the 360 by 640 dp screen gives a
        // 720 by 1280 bitmap.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }
}
