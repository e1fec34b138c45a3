/*
 * Starts the pager screen and checks its opening state: all five pages loaded from the database,
 * the first page shown, and the action bar titled with that page's category.
 */
package valneno.arduino;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void opensThePagerOnTheFirstPageOfCategoryOne() {
        AndroidViewPagerExample2 activity = Robolectric.setupActivity(AndroidViewPagerExample2.class);
        shadowOf(Looper.getMainLooper()).idle();

        // Five is the size of the full page list that getinfo(0, 0) returns.
        assertEquals(5, activity.pager.getAdapter().getCount());
        assertEquals(0, activity.pager.getCurrentItem());
        assertEquals("ما هو الأردوينو؟", activity.getSupportActionBar().getTitle());
    }
}
