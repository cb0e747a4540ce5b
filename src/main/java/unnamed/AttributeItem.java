/*
 * Wraps one Badge as a selectable list row. The label and key are read from the Badge on every
 * call, and the checked flag, false until set, is the only state kept here.
 */
package unnamed;

public class AttributeItem {
    private Badge attribute;
    private boolean checked;

    public AttributeItem(Badge attribute) {
        this.attribute = attribute;
    }

    public String getLabel() {
        return attribute.getLabel();
    }

    public String getKey() {
        return attribute.getCode();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Badge getAttribute() {
        return attribute;
    }
}
