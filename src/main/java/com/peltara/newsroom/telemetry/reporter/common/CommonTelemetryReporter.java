/*
 * Ties a packer, a delivery listener and a change listener together, so that one start call
 * registers a publish callback and then asks for a refresh of the reporter's scheme. The subclass
 * supplies both listeners and the scheme name. The callback later uses the packer to turn the
 * published profiles into a single payload.
 */
package com.peltara.newsroom.telemetry.reporter.common;

import com.peltara.newsroom.telemetry.CompletionHandle;
import com.peltara.newsroom.telemetry.reporter.TelemetryPacker;
import com.peltara.newsroom.telemetry.reporter.TelemetryReporter;

import java.util.Collection;

/**
 * The reporter handles packing the {@link T} and {@link P} into a single payload to send
 */
public abstract class CommonTelemetryReporter<T, P> implements TelemetryReporter<P> {
    public final DeliveryListenerBase<T> deliveryListener;
    public final NewsroomChangeListener changeListener;
    public final TelemetryPacker<Collection<T>, P> packer;

    public CommonTelemetryReporter(TelemetryPacker<Collection<T>, P> packer) {
        this.packer = packer;
        // Both factory methods are called from this constructor, so subclass overrides run before
        // the subclass's own fields are initialised and must not depend on them.
        deliveryListener = createDeliveryListener();
        changeListener = createChangeListener();
    }

    public final void start(CompletionHandle completionHandle) {
        ReporterPublishCallback callback = new ReporterPublishCallback(this, completionHandle);
        deliveryListener.register(callback);
        changeListener.onChange(getSchemeName());
    }

    public abstract DeliveryListenerBase<T> createDeliveryListener();

    public abstract NewsroomChangeListener createChangeListener();

    /**
     * @return the scheme that this handles
     */
    public abstract String getSchemeName();
}
