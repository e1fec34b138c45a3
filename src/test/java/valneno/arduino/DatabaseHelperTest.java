/*
 * Each test starts from a fresh copy that prepareDatabase makes in the Robolectric app's files
 * directory, and checks the helper's results against the known rows of the shipped file. Changes a
 * test needs, such as extra programs or an older version number, are written straight into that
 * file through a separate read-write connection. The helper therefore sees them only as rows on
 * disk.
 */
package valneno.arduino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DatabaseHelper's public calls on the shipped sof.db3, copied as the app copies it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private File file;
    private DatabaseHelper dbHelper;

    @Before
    public void prepare() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        file = new File(dir, "sof.db3");
        dbHelper = new DatabaseHelper(RuntimeEnvironment.getApplication(), dir.getAbsolutePath());
        dbHelper.prepareDatabase();
    }

    private void write(String sql, Object... args) {
        // Opening and closing the connection around each statement puts every write on disk before
        // the helper reads the file again.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql, args);
        db.close();
    }

    /** Seven programs named "Board n", in this test's copy only. */
    private void addSevenBoards() {
        for (int i = 0; i < 7; i++) {
            write("INSERT INTO prog_list (id_cat, name_prog_ar, descript_prog_ar, name_prog_en) VALUES (?, ?, ?, ?)",
                    20, "لوحة", "", "Board " + i);
        }
    }

    private static List<String> names(List<Category_prog> categories) {
        List<String> names = new ArrayList<>();
        for (Category_prog category : categories) names.add(category.getName());
        return names;
    }

    private static List<String> pages(List<info_generale> rows) {
        List<String> pages = new ArrayList<>();
        for (info_generale row : rows) pages.add(row.getInfo_html());
        return pages;
    }

    private static List<String> programs(List<Prog_list> rows) {
        List<String> names = new ArrayList<>();
        for (Prog_list row : rows) names.add(row.getName_prog_en());
        return names;
    }

    @Test
    public void prepareCopiesWhenAbsentKeepsVersionThreeAndReplacesAnOlderFile() throws Exception {
        assertTrue(file.exists());
        dbHelper.insertFav(2, 1);
        // A second prepare at the current version keeps the file, so the favourite added just
        // before it survives.
        dbHelper.prepareDatabase();
        assertEquals(1, dbHelper.getFav().size());

        addSevenBoards();
        write("UPDATE dbversion SET version = ?", 2);
        // Version 2 counts as older, so the file is replaced by a fresh copy and the seven boards
        // are gone. The favourite for program 2 is still there afterwards.
        dbHelper.prepareDatabase();
        assertEquals(0, dbHelper.getProg(0, 0, "Board").size());
        assertEquals(2, dbHelper.getFav().get(0).getId_prog_info());

        dbHelper.deleteDb();
        assertFalse(file.exists());
    }

    @Test
    public void aFailedCopyIsReportedAndLeavesNoFile() throws Exception {
        dbHelper.deleteDb();
        // An empty AssetManager has no sof.db3 to open, so the copy fails inside prepareDatabase.
        Context noAssets = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return new AssetManager();
            }
        };
        try {
            new DatabaseHelper(noAssets, file.getParent()).prepareDatabase();
            fail("no IOException");
        } catch (IOException expected) {
        }
        // The failed copy leaves no partial file behind, so the next prepare copies again from the
        // real assets and finds all five pages.
        assertFalse(file.exists());
        dbHelper.prepareDatabase();
        assertEquals(5, dbHelper.getinfo(0, 0).size());
    }

    @Test
    public void categoriesTopLevelInOrderChildrenOfAParentAndOneById() {
        // The repeated value in both arguments returns both top-level categories in order. (0, 20)
        // returns the two children of category 20, and id 2 paired with that value returns the
        // single category with id 2.
        assertEquals("[مقدمة, البرمجة]", names(dbHelper.getCategory(10121991, 10121991)).toString());
        assertEquals("[بنية البرنامج, المداخل و المخارج الرقمية]", names(dbHelper.getCategory(0, 20)).toString());
        assertEquals("[لوحة أردوينو أونو]", names(dbHelper.getCategory(2, 10121991)).toString());
    }

    @Test
    public void pagesOfACategoryOneByIdAndAllInIdOrder() {
        // (3, 1) returns two pages, (2, 2) returns only uno.html, and (0, 0) returns all five
        // pages in the order shown.
        assertEquals("[structure.html, blink.html]", pages(dbHelper.getinfo(3, 1)).toString());
        assertEquals("[uno.html]", pages(dbHelper.getinfo(2, 2)).toString());
        assertEquals("[intro.html, uno.html, structure.html, blink.html, digital.html]",
                pages(dbHelper.getinfo(0, 0)).toString());
    }

    @Test
    public void getProgBrowsesByIdOrCategoryAndSearchesThreeColumnsUpToFive() {
        // Both browse calls pass the same search text: id 2 alone gives Fritzing, and category 20
        // gives its two programs.
        assertEquals("[Fritzing]", programs(dbHelper.getProg(2, 0, "10x91")).toString());
        assertEquals("[Arduino IDE, SimulIDE]", programs(dbHelper.getProg(0, 20, "10x91")).toString());
        // The three searches hit the Arabic name, a word from the Arabic description and the
        // English name, which are the three text columns that addSevenBoards fills.
        assertEquals("[Fritzing]", programs(dbHelper.getProg(0, 0, "فريتزنغ")).toString());
        assertEquals("[Fritzing]", programs(dbHelper.getProg(0, 0, "لرسم")).toString());
        assertEquals("[SimulIDE]", programs(dbHelper.getProg(0, 0, "Simul")).toString());

        addSevenBoards();
        // Seven rows match but only five come back.
        assertEquals(5, dbHelper.getProg(0, 0, "Board").size());
    }

    @Test
    public void getProg2SearchesUpToSixProgramsAndTheMatchingPages() {
        addSevenBoards();
        Map<String, List<Prog_list>> found = dbHelper.getProg2(0, 0, "Board");
        // getProg2 returns one more program than getProg does: six of the seven boards.
        assertEquals(6, found.get("list_prog").size());
        assertEquals("[]", found.get("list_info").toString());

        found = dbHelper.getProg2(0, 0, "blink");
        assertEquals("[]", found.get("list_prog").toString());
        assertEquals(1, found.get("list_info").size());
        assertEquals("blink.html", found.get("list_info").get(0).getInfo_html());
        assertEquals("[Fritzing]", programs(dbHelper.getProg2(2, 0, "10x91").get("list_prog")).toString());
    }

    @Test
    public void favouritesAddListNewestFirstFindByTypeAndDelete() {
        dbHelper.insertFav(3, 1);
        dbHelper.insertFav(4, 2);
        List<Fav_list> all = dbHelper.getFav();
        assertEquals(2, all.size());
        // The list is newest first, so the favourite added second sits at index 0.
        assertEquals(4, all.get(0).getId_prog_info());

        assertEquals(1, dbHelper.getFav(3, 1).size());
        // The lookup needs both values to match: the same program with type 2 finds nothing.
        assertEquals(0, dbHelper.getFav(3, 2).size());

        dbHelper.delFav(dbHelper.getFav(3, 1).get(0).getId_fav());
        assertEquals(0, dbHelper.getFav(3, 1).size());
        // Deleting by id_fav removes only that favourite; program 4's favourite stays.
        assertEquals(1, dbHelper.getFav().size());
    }
}
