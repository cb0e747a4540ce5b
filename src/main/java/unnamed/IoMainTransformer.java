/*
 * Shared transformer that subscribes an observable on RxJava's io scheduler and delivers its items
 * on the Android main thread; an argument that is not an Observable fails the cast.
 */
package unnamed;

import rx.schedulers.Schedulers;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

final class IoMainTransformer implements Observable.Transformer {

    private static final IoMainTransformer instance = new IoMainTransformer();

    private IoMainTransformer() {
    }

    public static Observable.Transformer getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return ((Observable) o).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
