/*
 * Holds one left-menu entry's title, set through a package-private constructor.
 */
package valneno.arduino;

/*menu Left*/
public class Category {
    String mTitle;
    Category(String title) {
        mTitle = title;
    }
}
