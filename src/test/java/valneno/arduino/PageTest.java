/*
 * Registers one share target with the package manager, then launches the pager screen and drives
 * page fragments, found by their pager tags, and the toolbar menu. A custom WebView shadow records
 * the find-in-page calls, so the search item's behaviour can be read back as one string per call.
 */
package valneno.arduino;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Menu;
import android.view.SubMenu;
import android.webkit.WebView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/** The lesson page: its WebView and title, find in page, the scroll buttons and sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageTest.FindRecordingWebView.class)
public class PageTest {
    private AndroidViewPagerExample2 activity;

    /**
     * A made-up activity that, together with the filter in launch, answers plain-text ACTION_SEND,
     * so the share submenu lists it as item 0.
     */
    private final ComponentName sender = new ComponentName("org.example.share", "org.example.share.Send");

    @Before
    public void launch() throws IntentFilter.MalformedMimeTypeException {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(sender);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(sender, filter);
        activity = Robolectric.setupActivity(AndroidViewPagerExample2.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * FragmentPagerAdapter tags each page fragment with this pattern; only pages that have been
     * created can be found.
     */
    private FragmentViewPager2 page(int position) {
        return (FragmentViewPager2) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private Menu menu() {
        // The support action bar is a Toolbar under appcompat's action_bar id, so its menu holds
        // the activity's items.
        return ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    @Test
    public void eachPageLoadsItsLessonAndTitlesTheActionBarWithItsCategory() {
        assertEquals("file:///android_asset/cours/intro.html",
                shadowOf(page(0).webView).getLastLoadedUrl());

        // Moving to page 3 creates its fragment, and idle lets the page load and the title update.
        // In DatabaseHelperTest blink.html is one of category 3's pages, which is why that
        // category's name becomes the title.
        activity.pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///android_asset/cours/blink.html",
                shadowOf(page(3).webView).getLastLoadedUrl());
        assertEquals("بنية البرنامج", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void submitFindsInThePageThenStepsToTheNextMatchAndEmptyTextClears() {
        SearchView searchView = (SearchView) menu().findItem(R.id.action_search2).getActionView();
        // Shadow.extract returns this WebView's own shadow, so calls holds only page 0's find
        // calls.
        List<String> calls = ((FindRecordingWebView) Shadow.extract(page(0).webView)).calls;

        // The first submit searches, and submitting the same text again steps to the next match
        // instead of searching anew; an empty submit clears the highlights.
        searchView.setQuery("setup", true);
        assertEquals("find setup", calls.get(calls.size() - 1));
        calls.clear();
        searchView.setQuery("setup", true);
        assertEquals("[next]", calls.toString());

        calls.clear();
        searchView.setQuery("", true);
        assertEquals("[clear]", calls.toString());
    }

    @Test
    public void downScrollsTheLessonDownAndUpScrollsItBack() {
        WebView webView = page(0).webView;
        page(0).getView().findViewById(R.id.down).performClick();
        // One click of down moves the page 100 pixels, and one click of up takes it back to 0.
        assertEquals(100, webView.getScrollY());
        page(0).getView().findViewById(R.id.up).performClick();
        assertEquals(0, webView.getScrollY());
    }

    @Test
    public void theShareItemSendsThePageText() {
        Menu menu = menu();
        // Performing share fills its submenu with targets; item 0 is the sender registered in
        // launch.
        menu.performIdentifierAction(R.id.share, 0);
        SubMenu targets = menu.findItem(R.id.share).getSubMenu();
        targets.performIdentifierAction(targets.getItem(0).getItemId(), 0);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(sender, sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text is page 0's file name.
        assertEquals("intro.html", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Records the find calls that Robolectric's WebView drops. */
    @Implements(WebView.class)
    public static class FindRecordingWebView extends ShadowWebView {
        /**
         * Package-private, so the tests in this package can read it after Shadow.extract.
         */
        final List<String> calls = new ArrayList<>();

        @Implementation
        protected void findAllAsync(String find) {
            calls.add("find " + find);
        }

        @Implementation
        protected void findNext(boolean forward) {
            calls.add("next");
        }

        @Implementation
        protected void clearMatches() {
            calls.add("clear");
        }
    }
}
