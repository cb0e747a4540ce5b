/*
 * The lifecycle hooks have empty bodies. loadMyFeedsScore emits the score-feed key, reseeds that
 * feed from bundled data, then emits the stored posts as one list.
 */
package unnamed;

import java.util.List;
import rx.Observable;

public class FeedPreloader {

    public static void onStart() {

    }

    public static void onStop() {

    }

    public static void onPause() {

    }

    public static void onResume() {

    }

    public static Observable<List<PostDetail>> loadMyFeedsScore() {
        return Observable.just("my_feeds_score_W1")
                .doOnNext(PrefetchAction.of("my_feeds_score_W1"))
                .flatMap(FeedLoadFunction.getInstance());
    }
}
