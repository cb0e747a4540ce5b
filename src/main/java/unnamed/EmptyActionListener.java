/*
 * Implements ActionListener and adds no members of its own.
 */
package unnamed;

public class EmptyActionListener implements ActionListener {
}
