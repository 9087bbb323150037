/*
 * Receives the log file from sendLogs' Optional and starts a new thread running an UploadTask for
 * the stored records, environment and file, so the network request stays off the caller's thread.
 * Each accept starts its own thread.
 */
package app.parcel;

import com.zentero.mobile.connect.provider.ProviderMode;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

public final class UploadConsumer implements Consumer {
    @Override
    public final void accept(Object object) {
        File file = (File) object;
        Logger2.payloadBuilder.getClass();
        (new Thread(new UploadTask(this.entries, this.environment, file))).start();
    }

    public UploadConsumer(List list, ProviderMode environment) {
        this.entries = list;
        this.environment = environment;
    }

    public final List entries;
    public final ProviderMode environment;
}
