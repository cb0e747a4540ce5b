package unnamed;

public final class ObservableTransformers {

    public static <T> gzg.c<T,T> ioMainTransformer() {
        return IoMainTransformer.getInstance();
    }

    public static <T> gzg.c<T,T> ioIoTransformer() {
        return IoIoTransformer.getInstance();
    }
}
