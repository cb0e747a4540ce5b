/*
 * HashMap from a target's getLabel key to its loaded label and icon.
 */
package unnamed;

import java.util.HashMap;

public class LabelCache extends HashMap<String, LabelAndIcon> { }
