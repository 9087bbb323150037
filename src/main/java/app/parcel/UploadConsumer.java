package app.parcel;

import com.zentero.mobile.connect.provider.b_2;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

/**
 * Each file gets its own new thread, so the upload and the delete never block the caller.
 */
public final class UploadConsumer implements Consumer {
    @Override
    public final void accept(Object object) {
        File file = (File) object;
        Logger2.payloadBuilder.getClass();
        (new Thread(new UploadTask(this.entries, this.environment, file))).start();
    }

    public UploadConsumer(List list, b_2 b_22) {
        this.entries = list;
        this.environment = b_22;
    }

    public final List entries;
    public final b_2 environment;
}
