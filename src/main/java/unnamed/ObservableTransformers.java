/*
 * Hands out the shared io transformers typed as Transformer<T,T>, with one raw instance serving
 * every T through an unchecked conversion.
 */
package unnamed;

import rx.Observable;

public final class ObservableTransformers {

    public static <T> Observable.Transformer<T,T> ioMainTransformer() {
        return IoMainTransformer.getInstance();
    }

    public static <T> Observable.Transformer<T,T> ioIoTransformer() {
        return IoIoTransformer.getInstance();
    }
}
