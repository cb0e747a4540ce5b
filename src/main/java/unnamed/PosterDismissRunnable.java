/*
 * Posted on the poster root view; when the delay expires it calls the builder's dismiss, which
 * notifies the dismiss listener at most once.
 */
package unnamed;

class PosterDismissRunnable implements Runnable {

    final PosterBuilder poster;

    PosterDismissRunnable(PosterBuilder poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        poster.dismiss();
    }
}
