/*
 * Splits a stored history string with StringUtil.splitCommas and wraps the result in a one-item
 * Observable for flatMap. One shared instance serves every call.
 */
package unnamed;

import rx.Observable;
import rx.functions.Func1;

final class SearchQueryFunc implements Func1 {
    private static final SearchQueryFunc INSTANCE = new SearchQueryFunc();

    private SearchQueryFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        String item = (String) o;
        return Observable.just(StringUtil.splitCommas(item));
    }
}
