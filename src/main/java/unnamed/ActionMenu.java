package unnamed;

/**
 * A shown menu that its item handler closes.
 */
public interface ActionMenu {
    void dismiss();
}
