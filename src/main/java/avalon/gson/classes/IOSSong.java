/*
 * Holds one song's name and path; the audio list uses the path in the download URL and as the
 * local file name.
 */
package avalon.gson.classes;

public class IOSSong {
    private String songname;
    private String songpath;

    public String getSongname() {
        return songname;
    }

    public String getSongpath() {
        return songpath;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public void setSongpath(String songpath) {
        this.songpath = songpath;
    }
}
