/*
 * Shared transformer that makes an observable subscribe and deliver its items on RxJava's io
 * scheduler; an argument that is not an Observable fails the cast.
 */
package unnamed;

import rx.schedulers.Schedulers;
import rx.Observable;

final class IoIoTransformer implements Observable.Transformer {

    private static final IoIoTransformer instance = new IoIoTransformer();

    private IoIoTransformer() {
    }

    public static Observable.Transformer getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return ((Observable) o).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

}
