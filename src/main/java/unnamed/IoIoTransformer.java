package unnamed;

import rx.schedulers.Schedulers;

final class IoIoTransformer implements gzg.c {

    private static final IoIoTransformer instance = new IoIoTransformer();

    private IoIoTransformer() {
    }

    public static gzg.c getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return ((gzg) o).b(Schedulers.io()).a(Schedulers.io());
    }

}
