/*
 * A plain search list entry holding a key and a display label, which getKey and getTitle return,
 * and getTag returns null.
 */
package unnamed;

public class SearchItem2 implements PostContent {

    private String key;
    private String label;

    public SearchItem2(String key, String label) {
        this.key = key;
        this.label = label;
    }


    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getTitle() {
        return label;
    }

    @Override
    public LevelItem getTag() {
        return null;
    }
}
