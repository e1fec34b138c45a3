/*
 * Holds one record of two int keys, id_info and id_parent, and an HTML string, each read and
 * written through a plain getter and setter with no checks.
 */
package valneno.arduino;

public class info_generale {
	private int id_info ;
	private int id_parent;
	private String info_html ;
	
	public int getId_info() {
		return id_info;
	}
	public void setId_info(int id_info) {
		this.id_info = id_info;
	}
	public int getId_parent() {
		return id_parent;
	}
	public void setId_parent(int id_parent) {
		this.id_parent = id_parent;
	}
	public String getInfo_html() {
		return info_html;
	}
	public void setInfo_html(String info_html) {
		this.info_html = info_html;
	}
	
	
	
	
}
