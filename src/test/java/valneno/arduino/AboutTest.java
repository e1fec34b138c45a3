/*
 * Walks from the main pager screen to About. Pressing the toolbar's info item must start
 * About_app, and that same intent then builds the About activity so its list can be checked row by
 * row.
 */
package valneno.arduino;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The info item and the About screen's rows. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void theInfoItemOpensTheAboutList() {
        AndroidViewPagerExample2 main = Robolectric.setupActivity(AndroidViewPagerExample2.class);
        // Runs the tasks queued during setup, so the toolbar menu is in place before an item is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) main.findViewById(androidx.appcompat.R.id.action_bar)).getMenu()
                .performIdentifierAction(R.id.info, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(About_app.class.getName(), intent.getComponent().getClassName());

        About_app about = Robolectric.buildActivity(About_app.class, intent).setup().get();
        // About_app sets its ListView as the content view, so the list is the first child of the
        // content frame.
        ListView list = (ListView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, list.getCount());
        // Calling the adapter directly with a null convertView inflates a fresh row without any
        // layout pass; row 1 is the second entry.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("الدروس", ((TextView) row.findViewById(R.id.textView_about)).getText().toString());
        assertEquals("صفحات تقرأ بدون إنترنت، مع بحث داخل الصفحة",
                ((TextView) row.findViewById(R.id.textView_about_sub)).getText().toString());
        assertEquals(R.drawable.ic_about_lessons,
                shadowOf(((ImageView) row.findViewById(R.id.about_img_item)).getDrawable()).getCreatedFromResId());
    }
}
