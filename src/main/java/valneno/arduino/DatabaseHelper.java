/*
 * Keeps a SQLite database that ships in the app's assets, copies it to a folder the caller
 * chooses, then answers category, program, info-page and favourites queries against that copy.
 * prepareDatabase has to run before any query. It copies the asset file when no copy exists. When
 * the copy's own dbversion table reports a number below DATABASE_VERSION, it saves the favourites,
 * replaces the file and writes them back. Every query method opens the file at pathToSaveDBFile
 * itself, reads all rows into plain objects and closes the cursor and connection before returning.
 */
package valneno.arduino;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The methods here never call getReadableDatabase or getWritableDatabase. They open
 * pathToSaveDBFile directly with SQLiteDatabase.openDatabase, so onCreate and onUpgrade are not
 * reached through them.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper"; // Tag just for the LogCat window
    private static String DB_PATH = "/data/data/valneno.arduino/databases/";
    private static final String DATABASE_NAME = "sof.db3";// Database name
    /**
     * Compared with the number stored inside the copied file (see getVersionId); raising it makes
     * the next prepareDatabase call replace an older copy.
     */
    private static final int DATABASE_VERSION = 3;
    private final Context myContext;
    /**
     * Absolute path of the working copy, built once in the constructor and used by the copy step
     * and by every query.
     */
    private String pathToSaveDBFile;

    /**
     * For example, a databaseStorePath of "/data/user/0/x/files" puts the copy at
     * "/data/user/0/x/files/sof.db3".
     */
    public DatabaseHelper(Context context, String databaseStorePath) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;

        // Full path to the database file
        this.pathToSaveDBFile = new StringBuffer(databaseStorePath)
                .append("/")
                .append(DATABASE_NAME).toString();
    }

    /*
     * If the database does not exist or is older than DATABASE_VERSION,
     * it is copied from the folder assets/sqlite */

    public void prepareDatabase() throws IOException {

        // Presence is judged by the file alone; copyDataBase only puts a complete copy in place.
        boolean dbExist = checkDataBase();

        // For an existing file, only the version number decides whether it is replaced; a copy at
        // the same or a higher version is left as it is.
        if (dbExist) {
            Log.d(TAG, "Database exists.");
            // Opens the existing copy to read dbversion. A stored 2 with DATABASE_VERSION 3 takes
            // the replace branch below; a stored 3 does nothing.
            int dbversionId = getVersionId();
            if (DATABASE_VERSION > dbversionId) {
                Log.d(TAG, "Database version is higher than old.");
                // The user's favourites are read before the old file is removed and written into
                // the new copy; a failed copy is passed on to the caller.
                List<Fav_list> favs = getFav();
                deleteDb();
                try {
                    copyDataBase();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                    throw e;
                }
                // getFav returns the newest first (id_fav descending), so walking the list
                // backwards re-adds the oldest first. For example, ids 9, 4, 1 are re-inserted in
                // the order 1, 4, 9, which keeps their relative order. id_fav itself is not
                // written.
                for (int i = favs.size() - 1; i >= 0; i--) {
                    insertFav(favs.get(i).getId_prog_info(), favs.get(i).getType());
                }
            }
        } else {

            // Errors are logged and passed on to the caller.
            try {
                copyDataBase();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                throw e;
            }

        }

    }

    /*
     * Checks whether the database file exists.
     */
    private boolean checkDataBase() {
        boolean existsDB = false;

        try {
            // Only the file's presence is tested, not its contents.
            existsDB = new File(pathToSaveDBFile).exists();

        } catch (SQLiteException e) {
            Log.d(TAG, e.getMessage());
        }

        return existsDB;
    }

    /*
     * Copies the database from the local assets-folder
     */
    private void copyDataBase() throws IOException {

        // The copy is written to a temporary file and renamed to the database's name only when
        // complete, so a failed or interrupted copy never counts as an existing database.
        File tmpFile = new File(pathToSaveDBFile + ".tmp");
        // The source is assets/sqlite/sof.db3. Opening it before the try means a missing asset
        // throws before any temporary file is created.
        InputStream myInput = myContext.getAssets().open("sqlite/".concat(DATABASE_NAME));
        OutputStream myOutput = null;
        try {
            myOutput = new FileOutputStream(tmpFile);

            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, which ends the loop. Each pass writes only
            // the bytes actually read, so the last partial 1024-byte block is not padded.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } finally {
            // Close the streams
            myInput.close();
            // myOutput stays null if the FileOutputStream constructor throws, so only a stream
            // that was opened gets closed.
            if (myOutput != null) myOutput.close();
        }
        // renameTo reports failure by returning false instead of throwing, so it is turned into an
        // IOException here, which prepareDatabase passes on.
        if (!tmpFile.renameTo(new File(pathToSaveDBFile))) {
            throw new IOException("Could not rename " + tmpFile + " to " + pathToSaveDBFile);
        }
    }

    public void deleteDb(){
        File dbFile = new File(pathToSaveDBFile);
        if(dbFile.exists()) {
            dbFile.delete();
            Log.d(TAG, "Database deleted.");
        }
    }

    /**
     * Only logs, because the schema and data come from the copied asset file and version changes
     * are handled in prepareDatabase.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Picks one of three queries, each ordered by re_order. When both arguments are 10121991, it
     * reads the rows whose parent_id is null. Any other old_id_parent reads that parent's
     * children. Otherwise it reads the single row whose id_cat is id_parent: getCategory(7,
     * 10121991) returns category 7, which FragmentViewPager2 uses as its title.
     */
    public List<Category_prog> getCategory(int id_parent, int old_id_parent) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = null;
        List<Category_prog> category_prog = new ArrayList<>();

        if (id_parent == 10121991 && old_id_parent == 10121991) {
            cursor = db.rawQuery("SELECT * FROM category_prog where parent_id is null ORDER BY `re_order` ASC ", null);
            category_prog = new ArrayList<Category_prog>();
            while (cursor.moveToNext()) {
                Category_prog category = new Category_prog();
                // Columns are read by position, so the table's column order must match these five
                // getters.
                category.setId(cursor.getInt(0));
                category.setName(cursor.getString(1));
                category.setId_parent(cursor.getInt(2));
                category.setInfo(cursor.getString(3));
                category.setRe_ordre(cursor.getInt(4));
                category_prog.add(category);
            }
            cursor.close();
            db.close();
        } else if (old_id_parent != 10121991) {
            cursor = db.rawQuery("SELECT * FROM category_prog where parent_id=" + old_id_parent + " ORDER BY `re_order` ASC ", null);
            category_prog = new ArrayList<Category_prog>();
            while (cursor.moveToNext()) {
                Category_prog category = new Category_prog();
                category.setId(cursor.getInt(0));
                category.setName(cursor.getString(1));
                category.setId_parent(cursor.getInt(2));
                category.setInfo(cursor.getString(3));
                category.setRe_ordre(cursor.getInt(4));
                category_prog.add(category);
            }
            cursor.close();
            db.close();
        } else {
            cursor = db.rawQuery("SELECT * FROM category_prog WHERE id_cat=" + id_parent + " ORDER BY `re_order` ASC ", null);
            category_prog = new ArrayList<Category_prog>();
            while (cursor.moveToNext()) {
                Category_prog category = new Category_prog();
                category.setId(cursor.getInt(0));
                category.setName(cursor.getString(1));
                category.setId_parent(cursor.getInt(2));
                category.setInfo(cursor.getString(3));
                category.setRe_ordre(cursor.getInt(4));
                category_prog.add(category);
            }
            cursor.close();
            db.close();
        }

        return category_prog;
    }

    /**
     * In the search branch, the text becomes a %text% LIKE pattern on the Arabic name, the Arabic
     * description and the English name. LIMIT 5 rides inside the condition string, so "led"
     * matches anything containing "led" and at most five rows return. Otherwise, old_id_cat 0
     * selects the program whose id_prog is id_cat, and id_cat 0 selects every program of category
     * old_id_cat. When neither is 0, the condition stays null, the query ends in WHERE null, and
     * the list comes back empty.
     */
    public List<Prog_list> getProg(int id_cat, int old_id_cat, String searchText) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor_prog = null;
        Cursor cursor_info = null;
        String condition_prog = null;
        String condition_info = null;
        String[] args_prog = null;
        String[] args_info = null;
        List<Prog_list> list_prog = new ArrayList<>();

        if (searchText != "10x91") {
            String pattern = "%" + searchText + "%";
            condition_prog = "name_prog_ar  like ? OR descript_prog_ar like ?  OR name_prog_en like ?  LIMIT 5";
            condition_info = "info_html  like ?";
            args_prog = new String[]{pattern, pattern, pattern};
            args_info = new String[]{pattern};
        } else {
            if (old_id_cat == 0) {
                condition_prog = "id_prog=" + id_cat;
            } else if (id_cat == 0) {
                condition_prog = "id_cat=" + old_id_cat;
            }
        }

        String DATABASE_QUERY_prog = "SELECT * FROM prog_list WHERE " + condition_prog;
        String DATABASE_QUERY_info = "SELECT * FROM info_generale WHERE " + condition_info;

        cursor_prog = db.rawQuery(DATABASE_QUERY_prog, args_prog);
        cursor_info = db.rawQuery(DATABASE_QUERY_info, args_info);

        list_prog = new ArrayList<Prog_list>();
        while (cursor_prog.moveToNext()) {
            Prog_list prog = new Prog_list();
            prog.setId_prog(cursor_prog.getInt(0));
            prog.setId_cat(cursor_prog.getInt(1));
            prog.setName_prog_ar(cursor_prog.getString(2));
            prog.setName_prog_en(cursor_prog.getString(4));
            // String.valueOf turns a NULL description into the text "null" rather than a null
            // reference.
            prog.setDescript_prog_ar(String.valueOf(cursor_prog.getString(3)));
            prog.setOs_prog(cursor_prog.getString(9));
            prog.setLicense_prog(cursor_prog.getString(10));
            prog.setWebsite_prog(cursor_prog.getString(11));

            prog.setImage_prog(cursor_prog.getString(8));

            list_prog.add(prog);
        }
        cursor_prog.close();
        cursor_info.close();
        db.close();
        return list_prog;
    }

    /**
     * Uses the same selection rules as getProg but with LIMIT 6, and also searches
     * info_generale.info_html for the same pattern, again with LIMIT 6. The map always holds two
     * keys: "list_prog" and "list_info". Outside the search branch, condition_info stays null, so
     * the info query ends in WHERE null and "list_info" is empty.
     */
    public Map<String, List<Prog_list>> getProg2(int id_cat, int old_id_cat, String searchText) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor_prog = null;
        Cursor cursor_info = null;
        String condition_prog = null;
        String condition_info = null;
        String[] args_prog = null;
        String[] args_info = null;
        List<Prog_list> list_prog = null;
        List<Prog_list> list_info = null;
        Map<String, List<Prog_list>> result = null;

        if (searchText != "10x91") {
            String pattern = "%" + searchText + "%";
            condition_prog = "name_prog_ar  like ? OR descript_prog_ar like ?  OR name_prog_en like ?  LIMIT 6";
            condition_info = " info_html  like ? LIMIT 6";
            args_prog = new String[]{pattern, pattern, pattern};
            args_info = new String[]{pattern};
        } else {
            if (old_id_cat == 0) {
                condition_prog = "id_prog=" + id_cat;
            } else if (id_cat == 0) {
                condition_prog = "id_cat=" + old_id_cat;
            }
        }

        String DATABASE_QUERY_prog = "SELECT * FROM prog_list WHERE " + condition_prog;
        String DATABASE_QUERY_info = "SELECT * FROM info_generale WHERE " + condition_info;

        cursor_prog = db.rawQuery(DATABASE_QUERY_prog, args_prog);
        cursor_info = db.rawQuery(DATABASE_QUERY_info, args_info);

        list_prog = new ArrayList<Prog_list>();
        list_info = new ArrayList<Prog_list>();
        while (cursor_prog.moveToNext()) {
            Prog_list prog = new Prog_list();
            prog.setId_prog(cursor_prog.getInt(0));
            prog.setId_cat(cursor_prog.getInt(1));
            prog.setName_prog_ar(cursor_prog.getString(2));
            prog.setName_prog_en(cursor_prog.getString(4));
            prog.setDescript_prog_ar(String.valueOf(cursor_prog.getString(3)));
            prog.setOs_prog(cursor_prog.getString(9));
            prog.setLicense_prog(cursor_prog.getString(10));
            prog.setWebsite_prog(cursor_prog.getString(11));

            prog.setImage_prog(cursor_prog.getString(8));

            list_prog.add(prog);

        }

        // Info rows reuse Prog_list and fill only id_info, id_parent and info_html from the first
        // three columns.
        while (cursor_info.moveToNext()) {
            Prog_list info = new Prog_list();
            info.setId_info(cursor_info.getInt(0));
            info.setId_parent(cursor_info.getInt(1));
            info.setInfo_html(cursor_info.getString(2));
            list_info.add(info);
        }

        result = new HashMap<String, List<Prog_list>>();
        result.put("list_prog", list_prog);
        result.put("list_info", list_info);

        cursor_prog.close();
        cursor_info.close();
        db.close();
        return result;
    }

    /**
     * id_query 1 returns the pages whose id_parent is id, and 2 returns the page whose id_info is
     * id. Any other value returns every page and ignores id. All results are sorted by id_info,
     * ascending.
     */
    public List<info_generale> getinfo(int id, int id_query) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor;
        List<info_generale> list_info = null;
        String query=null;

        if (id_query==1){
            query="SELECT * FROM info_generale WHERE id_parent="+id+" ORDER BY `id_info` ASC";
        }else if (id_query==2){
            query="SELECT * FROM info_generale WHERE id_info="+id+" ORDER BY `id_info` ASC";
        }else {

            query = "SELECT * FROM info_generale ORDER BY `id_info` ASC";
        }
        cursor = db.rawQuery(query, null);

        list_info = new ArrayList<info_generale>();
        while (cursor.moveToNext()) {
            info_generale info = new info_generale();
            info.setId_info(cursor.getInt(0));
            info.setId_parent(cursor.getInt(1));
            info.setInfo_html(cursor.getString(2));
            list_info.add(info);
        }
        cursor.close();
        db.close();

        return list_info;
    }
    /**
     * The descending id order matters: prepareDatabase relies on it when it re-inserts favourites
     * in reverse.
     */
    public List<Fav_list> getFav() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = null;
        cursor = db.rawQuery("SELECT * FROM fav_list ORDER BY `id_fav` DESC ", null);
        List<Fav_list> fav = new ArrayList<Fav_list>();
        while (cursor.moveToNext()) {
            Fav_list favs = new Fav_list();
            favs.setId_fav(cursor.getInt(0));
            favs.setId_prog_info(cursor.getInt(1));
            favs.setType(cursor.getInt(2));
            fav.add(favs);
        }
        cursor.close();
        db.close();
        return fav;
    }

    /**
     * An empty list means the pair is not stored. If the pair was inserted more than once, every
     * copy comes back.
     */
    public List<Fav_list> getFav(int id_prog_info,int type)
    { SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = null;
        cursor = db.rawQuery("SELECT * FROM fav_list where id_prog_info=" + id_prog_info + " and type=" + type + " ", null);
        List<Fav_list> fav = new ArrayList<Fav_list>();
        while (cursor.moveToNext()) {
            Fav_list favs = new Fav_list();
            favs.setId_fav(cursor.getInt(0));
            favs.setId_prog_info(cursor.getInt(1));
            favs.setType(cursor.getInt(2));
            fav.add(favs);
        }
        cursor.close();
        db.close();
        return fav;
    }
    /**
     * Deletes by row id (Fav_list.getId_fav), not by item id; an id with no matching row changes
     * nothing.
     */
    public void delFav(int id_fav)
    { SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("delete FROM fav_list where id_fav="+id_fav);
        db.close();
    }

    /**
     * Opens the file read-write just for this one statement. id_fav is not given, and no check is
     * made for an identical existing pair.
     */
    public void insertFav(int id_prog_info,int type){
        SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO `fav_list` ( `id_prog_info`, `type`) VALUES ( " + id_prog_info + "," + type + ")");
        db.close();
    }
    /**
     * Reads the version from the first row of the dbversion table inside the copied file; this is
     * the value prepareDatabase compares with DATABASE_VERSION.
     */
    private int getVersionId() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT version FROM dbversion", null);
        cursor.moveToFirst();
        int databaseVersionId = cursor.getInt(0);
        cursor.close();
        db.close();
        return databaseVersionId;
    }
}
