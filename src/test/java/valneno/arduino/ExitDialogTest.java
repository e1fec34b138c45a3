/*
 * Closes the drawer without animation so that each back press reaches the exit dialog, then reads
 * the newest dialog that Robolectric recorded. The tests check the promo text cycle and where each
 * of the three buttons leads: a store link, the developer page, or finishing the activity.
 */
package valneno.arduino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Back with the drawer closed: the exit dialog, its promo cycle and its three buttons. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    private AndroidViewPagerExample2 activity;

    @Before
    public void launchWithTheDrawerClosed() {
        activity = Robolectric.setupActivity(AndroidViewPagerExample2.class);
        activity.mMenuDrawer.closeMenu(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog back() {
        activity.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fourBacksCycleThePromoThroughFourEntriesAndBackToTheFirst() {
        // Five backs show four distinct texts; the fifth repeats the first, so the promo wraps
        // after four entries.
        String[] expected = {"الكهرباء و الإلكترونيك !!", "لعبة ثقافية ترفهية !!", "تحدث 7 لغات !!",
                "كهرباء منزلية و صناعية !!", "الكهرباء و الإلكترونيك !!"};
        for (String text : expected) {
            Dialog dialog = back();
            assertTrue(dialog.isShowing());
            assertEquals(text, ((TextView) dialog.findViewById(R.id.texttop)).getText().toString());
            // Dismissing each dialog before the next back keeps only one dialog showing at a time.
            dialog.dismiss();
        }
    }

    @Test
    public void thePromoButtonOpensItsEntrysStoreLink() {
        // On a fresh activity the first back shows the first promo entry, and this button opens
        // that entry's store link.
        back().findViewById(R.id.btnads).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app.alpha", intent.getDataString());
    }

    @Test
    public void yesOpensTheDeveloperPage() throws InterruptedException {
        back().findViewById(R.id.yesbtn).performClick();
        // Yes starts its page later, so the loop polls up to 50 times at 20 ms intervals, about
        // one second in all, idling the main looper each round until an intent appears.
        Intent intent = null;
        for (int i = 0; i < 50 && intent == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", intent.getDataString());
    }

    @Test
    public void noClosesTheActivity() {
        back().findViewById(R.id.nobtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
