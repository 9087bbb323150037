package sharedref;

/** The hook that main-looper schedulers are built with; the default one changes nothing. */
public class SchedulerHook {
    public static final SchedulerHook DEFAULT = new SchedulerHook();
}
