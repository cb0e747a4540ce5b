/*
 * Stateless filter for refreshGroups that passes any state value except 0 and 6; for example, 1
 * passes and 6 does not.
 */
package unnamed;

import rx.functions.Func1;

final class ResultFilterFunc implements Func1 {
    private static final ResultFilterFunc INSTANCE = new ResultFilterFunc();

    private ResultFilterFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        Integer value = (Integer) o;
        return value.intValue() != 0 && 6 != value.intValue();
    }
}
