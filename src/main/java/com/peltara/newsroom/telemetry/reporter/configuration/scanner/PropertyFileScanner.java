/*
 * Reads a fixed list of property files in array order, parses each one that exists into key/value
 * pairs and merges them into one ordered map. Because mergeInto keeps the first value for most
 * keys, a file earlier in the list wins over later ones for those keys.
 */
package com.peltara.newsroom.telemetry.reporter.configuration.scanner;

import app.strings.NativeCore;
import com.peltara.androidcommons.util.FileFactory;
import com.peltara.os.input.LookoutFileInputFactory;
import com.peltara.utils.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PropertyFileScanner extends PropertyScanner {
    public static final String[] propertyFiles = new String[] {
            "/default.prop","/data/local.prop","/system/default.prop"
            ,"/system/build.prop","/vendor/build.prop","/factory/factory.prop"};

    public final FileFactory fileFactory;

    public PropertyFileScanner(FileFactory fileFactory, LookoutFileInputFactory fileInputFactory) {
        super(fileInputFactory);
        this.fileFactory = fileFactory;
    }


    @Override
    public final Map<String, String> getProperties() {
        LinkedHashMap<String, String> propertiesMap = new LinkedHashMap<>();

        for (String fileName : propertyFiles) {
            File file = fileFactory.newFile(fileName);
            Map mapResult;
            // A missing file and a failed read both yield an empty map, so the merge below adds
            // nothing for that file and the loop goes on to the next.
            if (!file.exists()) {
                mapResult = Collections.emptyMap();
            } else {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(fileInputFactory.getFileReader(file));
                    mapResult = parseKeyValues(reader, NativeCore.d(150882389));
                } catch (IOException e) {
                    mapResult = Collections.emptyMap();
                } finally {
                    // Closing in finally releases the reader even when parsing throws part way
                    // through.
                    IOUtils.closeQuietly(reader);
                }
            }
            mergeInto(propertiesMap,mapResult);
        }
            return propertiesMap;
    }

}
