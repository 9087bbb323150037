package com.peltara.newsroom.telemetry.reporter.configuration;

import com.peltara.androidcommons.util.NamedThreadFactory;
import com.peltara.newsroom.NewsroomService;
import com.peltara.newsroom.investigation.IInvestigator;
import com.peltara.newsroom.investigation.IProfileSerializer;
import com.peltara.newsroom.util.RejectionLoggingSubmitter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import app.strings.NativeCore;

/**
 * This class is responsible for generating configuration profiles. Whenever it is asked to
 * generate a profile, it takes a snapshot of the output of ConfigScannerFactory and stores the
 * entries as configuration profiles.
 */
public final class ConfigurationInvestigator implements IInvestigator<ConfigurationProfile> {
    public static final Logger logger = LoggerFactory.getLogger(ConfigurationInvestigator.class);
    public final RejectionLoggingSubmitter submitter;

    public static final String threadName = ConfigurationInvestigator.class.getName();
    public static final String scheduledThreadName = "Scheduled" + ConfigurationInvestigator.class.getName();

    /**
     * After close(), investigate and investigateAll do nothing; tasks already submitted still run.
     */
    public boolean closed;

    private final ExecutorService executor;
    private final ScheduledExecutorService scheduler;

    /**
     * Each instance creates its own single-thread executor and scheduler and hands both to the
     * submitter.
     */
    public ConfigurationInvestigator() {
        ExecutorService executor =
                Executors.newSingleThreadExecutor(new NamedThreadFactory(threadName));
        ScheduledExecutorService scheduler =
                Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(scheduledThreadName));
        this.closed = false;
        this.executor = executor;
        this.scheduler = scheduler;
        this.submitter = new RejectionLoggingSubmitter(logger, executor, scheduler);
    }

    @Override
    public final void investigate(HashMap<URI, ConfigurationProfile> pending,
                                  NewsroomService.ProfileSink<ConfigurationProfile> callback) {
        if (closed) {
            return;
        }
        // The pending map is passed as is and is modified by the task when it runs.
        submitter.submit(new InvestigationTask(pending, callback));
    }

    @Override
    public final void investigateAll(HashMap<URI, ConfigurationProfile> pending,
                                     NewsroomService.ProfileSink<ConfigurationProfile> callback) {
        if (closed) {
            return;
        }

        // Nothing is investigated here; only a warning is logged.
        logger.warn(NativeCore.decode(2098816710));
    }

    @Override
    public final void close() {
        closed = true;
        executor.shutdown();
        scheduler.shutdown();
    }

    /**
     * The asynchronous investigation task. It runs the scanners and stores a profile for each
     * collected entry, refreshes the pending profiles that were not collected, and finally
     * refreshes the scheme.
     */
    public static final class InvestigationTask implements Runnable {
        public final HashMap<URI, ConfigurationProfile> pending;
        public final NewsroomService.ProfileSink callback;

        public InvestigationTask(HashMap<URI, ConfigurationProfile> pending,
                                 NewsroomService.ProfileSink callback) {
            this.pending = pending;
            this.callback = callback;
        }

        @Override
        public void run() {
            // A new factory for each run, so membership flags and prefs are read afresh every
            // time.
            ConfigScannerFactory configScannerFactory = new ConfigScannerFactory();
            Map<String, String> connectivityConfigMap = configScannerFactory.collectConfigs();

            String scheme = NativeCore.decode(1180847742);
            for (Map.Entry<String, String> config : connectivityConfigMap.entrySet()) {
                URI uri;

                // A key that cannot form a URI is logged and skipped; it is neither stored nor
                // removed from pending.
                try {
                    uri = new URI(scheme, config.getKey(), null);
                } catch (URISyntaxException e) {
                    logger.error(NativeCore.decode(168157402), e);
                    continue;
                }

                // Collected profiles are taken out of the pending ones.
                ConfigurationProfile previous =  pending.remove(uri);

                // A pending profile under this uri with another name is left untouched.
                String name = config.getKey();
                if (previous != null &&
                        name != null &&
                        !name.equals(previous.getName())) {
                    // The entry was already removed from pending above, so it is neither stored
                    // now nor refreshed below.
                    continue;
                }

                ConfigurationProfile profile = new ConfigurationProfile.Builder()
                        .name(config.getKey())
                        .value(config.getValue())
                        .build();

                try {
                    // A serialization failure is logged, and the loop goes on with the next entry.
                    this.callback.storeProfile(uri, profile);
                } catch (IProfileSerializer.SerializationException e) {
                    logger.error(NativeCore.decode(546398146), e);
                }
            }

            // The pending profiles that were not collected are removed one by one.
            logger.info(NativeCore.decode(1451917686), pending.size());
            // Each removal runs on the service's submitter, not on this investigator's thread.
            for (URI uri : pending.keySet()) {
                NewsroomService service = this.callback.newsroomService;
                service.submitter.submit(service.new RemoveTask(uri));

                String device = uri.getSchemeSpecificPart().substring(2);
            }

            // The scheme refresh comes last, after every store and every removal submission.
            callback.refreshScheme(scheme);
        }
    }
}
