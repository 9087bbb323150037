/*
 * Callback that receives one file and may fail with an IOException.
 */
package com.peltara.scan.filesystem;

import java.io.File;
import java.io.IOException;

public interface FileConsumer {
    void accept(File file) throws IOException;
}
