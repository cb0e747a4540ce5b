/*
 * List item wrapping a SimpleText and exposing its text for display.
 */
package unnamed;

public class SimpleItem extends ListItem<SimpleText> {
    protected SimpleItem(SimpleText simpleText) {
        super(simpleText);
    }

    public String getText() {
        return getData().getText();
    }
}
