/*
 * Builds a TelemetryManager holding one registration for the requested telemetry kind. The
 * reporter and publisher are taken from the static caches when present; otherwise a reporter is
 * created to match the kind and a publisher to match the PublisherType. Every call returns a new
 * manager, with its own executors, whose registrations map holds exactly one entry keyed by that
 * kind. Kinds other than FILESYSTEM, LIBRARIES and CONFIGURATION raise
 * UnsupportedOperationException.
 */
package com.peltara.newsroom.telemetry;

import com.peltara.newsroom.telemetry.publisher.TelemetryPublisher;
import com.peltara.newsroom.telemetry.publisher.metron.MetronTelemetryPublisher;
import com.peltara.newsroom.telemetry.publisher.none.NoneTelemetryPublisher;
import com.peltara.newsroom.telemetry.reporter.TelemetryReporter;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationManifestParceler;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationTelemetryReporter;
import com.peltara.newsroom.telemetry.reporter.filesystem.FileProfileReporter;
import com.peltara.newsroom.telemetry.reporter.filesystem.FilesystemManifestParceler;
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryManifestParceler;
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryReporter;

import java.util.HashMap;

import app.strings.NativeCore;

public final class TelemetryFactory {
    /**
     * Caches keyed by telemetry kind that override creation. Newly created instances are not
     * stored here, so without a cached entry each call builds fresh ones.
     */
    public final static HashMap<Telemetry, TelemetryReporter> reporterCache = new HashMap<>();
    public final static HashMap<Telemetry, TelemetryPublisher> publisherCache = new HashMap<>();

    public static TelemetryManager create(Telemetry telemetry, PublisherType type) {
        final TelemetryManager manager = new TelemetryManager();

        switch (telemetry) {
            case FILESYSTEM:
            case LIBRARIES:
            case CONFIGURATION: {
                TelemetryReporter<?> reporter;
                TelemetryPublisher<?> publisher;

                //Cached instances take precedence over newly created ones
                synchronized (TelemetryFactory.class) {
                    reporter = TelemetryFactory.reporterCache.get(telemetry);
                    publisher = TelemetryFactory.publisherCache.get(telemetry);
                }

                //If there is no reporter then we create it ourselves
                if (reporter == null) {
                    // This switch repeats the outer cases, so its default branch cannot be reached
                    // from the outer FILESYSTEM, LIBRARIES or CONFIGURATION case.
                    switch (telemetry) {
                        case FILESYSTEM:
                            reporter = new FileProfileReporter<>(new FilesystemManifestParceler());
                            break;
                        case LIBRARIES:
                            reporter = new LoadedLibraryReporter<>(new LoadedLibraryManifestParceler());
                            break;
                        case CONFIGURATION:
                            reporter = new ConfigurationTelemetryReporter<>(new ConfigurationManifestParceler());
                            break;
                        default:
                            throw new RuntimeException(NativeCore.d(333389303) + telemetry.name());
                    }
                }

                //If there is no publisher then we create it ourselves
                if (publisher == null) {
                    // The publisher depends only on the type, not on the telemetry kind. A null
                    // type matches neither comparison and ends in the RuntimeException below.
                    if (type == PublisherType.METRON) {
                        publisher = new MetronTelemetryPublisher<>();
                    } else if (type == PublisherType.NONE) {
                        publisher = new NoneTelemetryPublisher<>();
                    } else {
                        throw new RuntimeException(NativeCore.d(767938788) + telemetry.name());
                    }
                }

                // Casting both to Object gives the reporter and publisher one shared type
                // parameter for Registration. Nothing checks at runtime that their payload types
                // actually agree.
                @SuppressWarnings("unchecked")
                final TelemetryReporter<Object> castReporter = (TelemetryReporter<Object>) reporter;

                @SuppressWarnings("unchecked")
                final TelemetryPublisher<Object> castPublisher = (TelemetryPublisher<Object>) publisher;

                final TelemetryManager.Registration<?> registration =
                        new TelemetryManager.Registration<>(telemetry, castReporter, castPublisher);
                final ReportTask.ReportEntry<?> reportEntry = new ReportTask.ReportEntry<>(registration);

                //Set up our map
                manager.registrations.put(telemetry, reportEntry);

                return manager;
            }
            default:
                // Any telemetry constant outside the three handled kinds lands here.
                throw new UnsupportedOperationException(NativeCore.d(2076415737) + telemetry);
        }
    }
}
