/*
 * Uploads one group of log records on a background thread and deletes their file once the request
 * completes without throwing. The request path is a fixed base, the records' prefix and a fixed
 * suffix, and the parameters come from PayloadBuilder.toParameterMap. If the request throws, run
 * returns and the file is kept, so a later processLogFiles sweep sends it again until it is over
 * 30 minutes old.
 */
package app.parcel;

import com.zentero.mobile.connect.provider.ProviderMode;
import com.zentero.mobile.connect.provider.GatewayConnection;

import java.io.File;
import java.util.List;

import app.strings.NativeCore;

public final class UploadTask implements Runnable {
    public UploadTask(List list, ProviderMode environment, File file) {
        String sessionId = Logger2.sessionId;
        this.entries = list;
        this.environment = environment;
        this.logFile = file;
    }

    @Override
    public final void run() {
        PayloadBuilder payloadBuilder = Logger2.payloadBuilder;
        ProviderMode environment = this.environment;
        payloadBuilder.getClass();
        String base = NativeCore.decode(136153255);
        List variableGroup = this.entries;
        // get(0) relies on sendLogs passing only non-empty lists; every record in a group shares
        // this prefix.
        String prefix = ((StringResources)variableGroup.get(0)).prefix;
        try {
          GatewayConnection.c(environment, new StringBuilder(base).append(prefix).append(NativeCore.decode(956707294)).toString(),
                  PayloadBuilder.toParameterMap(variableGroup), null);
        } catch (Exception e_2) {
          if (e_2.getMessage() != null && !e_2.getMessage().contains(NativeCore.decode(480746801))) {
            String sessionId2 = Logger2.sessionId;
          }
          return;
        }
        File file = this.logFile;
        if (!file.delete()) {
          file.toString();
          return;
        }
    }
    public final List entries;
    public final File logFile;
    public final ProviderMode environment;
}
