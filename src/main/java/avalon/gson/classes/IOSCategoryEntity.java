/*
 * Holds the category results list parsed from a category response; the list starts empty rather
 * than null.
 */
package avalon.gson.classes;

import java.util.ArrayList;

public class IOSCategoryEntity {
    private ArrayList<IOSResultEnity> result = new ArrayList<>();

    public ArrayList<IOSResultEnity> getResult() {
        return result;
    }

    public void setResult(ArrayList<IOSResultEnity> result) {
        this.result = result;
    }
}
