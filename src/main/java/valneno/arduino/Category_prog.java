/*
 * Plain data holder for a category row: id, name, info text, parent id and an ordering value, each
 * with its own getter and setter and no checks.
 */
package valneno.arduino;

public class Category_prog {
    private int id_cat;
    private String name_cat;
    private String info;
    private int id_parent;
    private int re_ordre;

    public void setId_parent(int id_parent) {
        this.id_parent = id_parent;
    }
    public int getId_parent() {
        return id_parent;
    }
    public void setRe_ordre(int re_ordre) {
        this.re_ordre = re_ordre;
    }
    public int getRe_ordre() {
        return re_ordre;
    }
    /**
     * getId and setId read and write the id_cat field.
     */
    public int getId() {
        return this.id_cat;
    }
    public void setId(int id) {
        this.id_cat = id;
    }
    public String getName() {
        return this.name_cat;
    }
    public void setName(String name) {
        this.name_cat = name;
    }
    public void setInfo(String info) {
        this.info = info;
    }
    public String getInfo() {
        return this.info;
    }
}
