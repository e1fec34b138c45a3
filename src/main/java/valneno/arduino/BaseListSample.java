/*
 * Builds the drawer menu while the activity is created. It attaches MenuDrawer behind the content,
 * using the side and drag mode that the subclass returns from the two abstract getters. It then
 * prepares and reads the course database and flattens the categories into one list of headers and
 * lesson rows for a two-type adapter. Clicks on lesson rows reach the subclass through
 * onMenuItemClicked.
 */
package valneno.arduino;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

/**
 * Attaches the side drawer and lists the course in it: one Category header per top-level category
 * and, under it, one Item_old per child category whose mId is the 1-based pager position of that
 * category's first page. The drawer is the first reader of the database, so it prepares it.
 */
public abstract class BaseListSample extends AppCompatActivity {

    protected MenuDrawer mMenuDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, getDrawerPosition(), getDragMode());

        // The database lives in the app's files directory, which is also where DatabaseHelperTest
        // looks for sof.db3.
        DatabaseHelper dbHelper = new DatabaseHelper(this, getFilesDir().getAbsolutePath());
        try {
            dbHelper.prepareDatabase();
        } catch (IOException e) {
            // Wrapping the IOException makes a failed copy stop the activity here, instead of
            // leaving a drawer with no rows.
            throw new IllegalStateException(e);
        }
        List<info_generale> pages = dbHelper.getinfo(0, 0);
        final List<Object> items = new ArrayList<Object>();
        for (Category_prog top : dbHelper.getCategory(10121991, 10121991)) {
            items.add(new Category(top.getName()));
            for (Category_prog child : dbHelper.getCategory(0, top.getId())) {
                int firstPage = 0;
                // The loop stops at the first page whose parent is this child, so firstPage is
                // that page's index plus one: a first match at index 4 gives 5. A child with no
                // pages keeps 0.
                for (int i = 0; i < pages.size() && firstPage == 0; i++) {
                    if (pages.get(i).getId_parent() == child.getId()) firstPage = i + 1;
                }
                items.add(new Item_old(R.drawable.ic_lesson, child.getName(), firstPage));
            }
        }

        ListView list = new ListView(this);
        list.setAdapter(new MenuAdapter(items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because isEnabled turns header rows off, so only Item_old rows
                // report clicks; the cast's static type also selects the Item_old overload.
                onMenuItemClicked(position, (Item_old) items.get(position));
            }
        });
        mMenuDrawer.setMenuView(list);
    }

    protected abstract void onMenuItemClicked(int position, Item item);

    protected abstract void onMenuItemClicked(int position, Item_old item);

    protected abstract int getDragMode();

    protected abstract Position getDrawerPosition();

    /** Category rows are headers; only Item_old rows can be clicked. */
    private class MenuAdapter extends BaseAdapter {
        private final List<Object> items;

        MenuAdapter(List<Object> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types let the list recycle a header view only into header rows. getView
            // reuses convertView without checking its layout, so this count and getItemViewType
            // must agree.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position) instanceof Item_old ? 1 : 0;
        }

        @Override
        public boolean isEnabled(int position) {
            return items.get(position) instanceof Item_old;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = items.get(position);
            TextView row = (TextView) (convertView != null ? convertView : getLayoutInflater().inflate(
                    item instanceof Item_old ? R.layout.menu_row_item : R.layout.menu_row_category, parent, false));
            if (item instanceof Item_old) {
                row.setText(((Item_old) item).mTitle);
                // The relative variant puts the icon on the start side, which is the right edge in
                // a right-to-left layout.
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(((Item_old) item).mIconRes, 0, 0, 0);
            } else {
                row.setText(((Category) item).mTitle);
            }
            return row;
        }
    }
}
