/*
 * Base for list rows, wrapping one data value given at construction.
 */
package unnamed;

public abstract class ListItem<E> {
    protected E data;

    protected ListItem(E data) {
        this.data = data;
    }

    public E getData() {
        return this.data;
    }
}
