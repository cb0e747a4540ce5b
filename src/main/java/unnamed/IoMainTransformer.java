package unnamed;

import rx.schedulers.Schedulers;

final class IoMainTransformer implements gzg.c {

    private static final IoMainTransformer instance = new IoMainTransformer();

    private IoMainTransformer() {
    }

    public static gzg.c getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return ((gzg) o).b(Schedulers.io()).a(gzu.a());
    }

}
