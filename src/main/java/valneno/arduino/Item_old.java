/*
 * Holds a title, an icon resource id and a numeric id.
 */
package valneno.arduino;

public class Item_old {
    public String mTitle;
    public int mId;
    int mIconRes;

    Item_old(int icon, String title,int id) {
        mTitle = title;
        mIconRes = icon;
        mId =id;
    }
}
