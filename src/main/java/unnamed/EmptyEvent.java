/*
 * An event type that adds no data to what BaseEvent holds.
 */
package unnamed;

import com.evmevo.android.lib.ui.group.otto.BaseEvent;

public class EmptyEvent extends BaseEvent {

}
