package app.compat;

/**
 * Contract for an animation that can be started, seeked, timed, and watched for its end.
 */
public interface AnimationController {
    void start();

    long getDuration();

    void setEndListener(Runnable endListener);

    void setCurrentPlayTime(long playTime);

    boolean isReady();
}
