/*
 * Text holder whose constructor sets a label from a static counter that grows by one per instance,
 * e.g. SimpleText_0 then SimpleText_1.
 */
package unnamed;

public class SimpleText {
    private String text;
    private static int counter = 0;

    public SimpleText() {
        setText("SimpleText_" + counter++);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
