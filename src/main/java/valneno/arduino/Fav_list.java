/*
 * Holds one fav_list row, with its id_fav, id_prog_info and type values, which DatabaseHelper
 * fills through the setters.
 */
package valneno.arduino;

public class Fav_list {

    private int id_fav;
    private int id_prog_info;
    private int type;


    public Fav_list() {
    }

    public int getId_fav() {
        return id_fav;
    }

    public void setId_fav(int id_fav) {
        this.id_fav = id_fav;
    }

    public int getId_prog_info() {
        return id_prog_info;
    }

    public void setId_prog_info(int id_prog_info) {
        this.id_prog_info = id_prog_info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
