package app.compat;

/**
 * Callers can seek with setCurrentPlayTime as well as start, and use isReady to check state first.
 */
public interface AnimationController {
    void start();

    long getDuration();

    void setEndListener(androidx.fragment.app.j_2 endListener);

    void setCurrentPlayTime(long playTime);

    boolean isReady();
}
