// Stand-in for the SmallBang like-burst widget (xyz.hanks.library), which no registry serves: told
// when a burst starts and ends.
package xyz.hanks.library;

public interface SmallBangListener {
    void onAnimationStart();

    void onAnimationEnd();
}
