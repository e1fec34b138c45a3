/*
 * Launches the pager screen and checks both ad paths: a banner view in each created page, and the
 * interstitial timing driven by drawer clicks, read through the activity's isready flag. The stub
 * InterstitialAd marks itself loaded only on the next main-looper turn, and the test controls that
 * turn with idle.
 */
package valneno.arduino;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The banner on each page and the interstitial that drawer clicks prepare and show. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AndroidViewPagerExample2 activity;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(AndroidViewPagerExample2.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickLesson() {
        ListView list = (ListView) activity.mMenuDrawer.getMenuView();
        // Position 1 is the first lesson row; position 0 is a category header.
        list.performItemClick(null, 1, 1);
    }

    @Test
    public void eachPageLoadsABannerIntoItsContainer() {
        for (int position = 0; position < 2; position++) {
            ViewGroup container = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)
                    .getView().findViewById(R.id.ad_view_container);
            assertTrue(container.getChildAt(0) instanceof AdView);
        }
    }

    @Test
    public void afterSixtySecondsAClickPreparesTheInterstitialAndALaterOneShowsItOnce() {
        clickLesson();
        assertFalse(activity.isready);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        clickLesson();
        assertTrue(activity.isready);
        clickLesson();
        // The stub's load completes only on the next looper turn, so this click finds nothing
        // loaded and leaves the flag set.
        assertTrue("not shown before it has loaded", activity.isready);

        shadowOf(Looper.getMainLooper()).idle();
        clickLesson();
        // After the show, the flag is cleared, and one more click does not set it again.
        assertFalse(activity.isready);
        clickLesson();
        assertFalse(activity.isready);
    }
}
