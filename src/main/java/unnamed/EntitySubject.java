package unnamed;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * The stream a DAO hands to each entity it loads or stores, and on which it emits an entity after
 * it has been updated. Subscribers get only the entities emitted after they subscribed.
 */
public class EntitySubject<T> extends Subject<T, T> implements EntityRef<T> {

    private final PublishSubject<T> subject;

    public static <T> EntitySubject<T> create() {
        final PublishSubject<T> subject = PublishSubject.create();
        return new EntitySubject<T>(subject, new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                subject.unsafeSubscribe(subscriber);
            }
        });
    }

    protected EntitySubject(PublishSubject<T> subject, Observable.OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
        this.subject = subject;
    }

    @Override
    public boolean hasObservers() {
        return subject.hasObservers();
    }

    @Override
    public void onNext(T value) {
        subject.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        subject.onError(e);
    }

    @Override
    public void onCompleted() {
        subject.onCompleted();
    }
}
