/*
 * Singleton Func2 that HomeGroupsPresenter2 passes to combineLatest, folding the featured and
 * recommended Integer states into the single value given to showTab.
 */
package unnamed;

import rx.functions.Func2;

final class StatusCombiner implements Func2 {

    private static final StatusCombiner INSTANCE = new StatusCombiner();

    private StatusCombiner() { }

    public static Func2 getInstance() {
        return INSTANCE;
    }

    // Combines the load states of both group sources into one state
    @Override
    public Object call(Object first, Object second) {
        Integer sourceA = (Integer) first;
        Integer sourceB = (Integer) second;
        // Checks run in order: 6 on either side wins; else if neither is 0, both 1 gives 1 and
        // anything else 4; else 0. Examples: (6,0) gives 6, (1,1) gives 1, (1,3) gives 4, (0,1)
        // gives 0. Comparing with int literals unboxes, so a null state throws.
        if (6 == sourceA || 6 == sourceB) {
            return Integer.valueOf(6);
        } else if (sourceA != 0 && sourceB != 0) {
            if (1 == sourceA && 1 == sourceB) {
                return Integer.valueOf(1);
            } else {
                return Integer.valueOf(4);
            }
        } else {
            return Integer.valueOf(0);
        }
    }
}
