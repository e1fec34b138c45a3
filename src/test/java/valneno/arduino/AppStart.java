/*
 * Asserts nothing. After setup and one idle, it prints the action bar title, the page count and
 * the current page counted from 1. It then prints each drawer row, with lessons indented under
 * their header together with their target page, and finally renders the whole window to a PNG.
 */
package valneno.arduino;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric launches the manifest's launcher activity, prints what the screen shows
 * and saves a screenshot to target/screenshot.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AndroidViewPagerExample2 activity = Robolectric.setupActivity(AndroidViewPagerExample2.class);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Pages: " + activity.pager.getAdapter().getCount()
                + ", current: " + (activity.pager.getCurrentItem() + 1));
        ListView drawer = (ListView) activity.mMenuDrawer.getMenuView();
        for (int i = 0; i < drawer.getCount(); i++) {
            Object item = drawer.getItemAtPosition(i);
            System.out.println(item instanceof Item_old
                    ? "    " + ((Item_old) item).mTitle + " -> page " + ((Item_old) item).mId
                    : ((Category) item).mTitle);
        }
        View root = activity.getWindow().getDecorView();
        // setupActivity has already laid out the decor view, so its size is nonzero; NATIVE
        // graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, which is the project root when
        // the test runs through Maven.
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
