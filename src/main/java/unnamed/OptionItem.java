package unnamed;

/**
 * One choice of an options list: its label, its code and the value a selection returns.
 */
public class OptionItem {
    private final String name;
    private final String code;
    private final int value;

    public OptionItem(String name, String code, int value) {
        this.name = name;
        this.code = code;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }
}
