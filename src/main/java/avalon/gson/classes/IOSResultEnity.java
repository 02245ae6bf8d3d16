/*
 * Pairs a category name with its songs; the song list starts empty, while the name stays null
 * until it is set.
 */
package avalon.gson.classes;

import java.util.ArrayList;

public class IOSResultEnity {
    private String categoryname;
    private ArrayList<IOSSong> songs = new ArrayList<>();

    public String getCategoryname() {
        return categoryname;
    }

    public ArrayList<IOSSong> getSongs() {
        return songs;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public void setSongs(ArrayList<IOSSong> songs) {
        this.songs = songs;
    }
}
