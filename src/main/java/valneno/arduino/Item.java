/*
 * Pairs a title string with an icon resource id.
 */
package valneno.arduino;

public class Item {
    int mIconRes;
    String mTitle;

    Item(String title, int iconRes) {
        mTitle = title;
        mIconRes = iconRes;
    }
}
