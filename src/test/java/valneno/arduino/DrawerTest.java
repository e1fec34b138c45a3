/*
 * Checks the side drawer on the pager screen, which starts with the drawer open. Each action is
 * followed by one simulated second of main-looper time, so the drawer finishes moving before its
 * state is read.
 */
package valneno.arduino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;

import java.time.Duration;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The side drawer: the overflow item, a lesson row and back. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private AndroidViewPagerExample2 activity;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(AndroidViewPagerExample2.class);
        settle();
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theOverflowItemTogglesTheDrawer() {
        assertEquals(MenuDrawer.STATE_OPEN, activity.mMenuDrawer.getDrawerState());
        // Menu.FIRST is the id of the overflow item that toggles the drawer.
        shadowOf(activity).clickMenuItem(Menu.FIRST);
        settle();
        assertEquals(MenuDrawer.STATE_CLOSED, activity.mMenuDrawer.getDrawerState());
        shadowOf(activity).clickMenuItem(Menu.FIRST);
        settle();
        assertEquals(MenuDrawer.STATE_OPEN, activity.mMenuDrawer.getDrawerState());
    }

    @Test
    public void aLessonRowOpensItsFirstPageAndClosesTheDrawer() {
        ListView list = (ListView) activity.mMenuDrawer.getMenuView();
        // The first page of row 5 is the fifth page in pager order. The click therefore lands on
        // pager index 4, and the title becomes the row's own category name.
        assertEquals("المداخل و المخارج الرقمية", ((Item_old) list.getItemAtPosition(5)).mTitle);
        list.performItemClick(null, 5, 5);
        settle();
        assertEquals(4, activity.pager.getCurrentItem());
        assertEquals(MenuDrawer.STATE_CLOSED, activity.mMenuDrawer.getDrawerState());
        assertEquals("المداخل و المخارج الرقمية", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        // With the drawer open, back only closes it, and no exit dialog is created.
        activity.onBackPressed();
        settle();
        assertEquals(MenuDrawer.STATE_CLOSED, activity.mMenuDrawer.getDrawerState());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
