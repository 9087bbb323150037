package app.session2;

/** What a queue of timed entries works for: its timing and its log. */
public class ServiceContext {

    public final FrameTiming timing;
    public final Logger2 logger;

    public ServiceContext(FrameTiming timing, Logger2 logger) {
        this.timing = timing;
        this.logger = logger;
    }

    public void log(String line) {
        if (logger.isEnabled()) {
            logger.write(line);
        }
    }
}
