/*
 * Base for scanners that each return device properties as an ordered string map. Subclasses gather
 * raw lines or values and share two helpers: parseKeyValues turns reader lines into key/value
 * pairs, and mergeInto folds those pairs into the result map. The logger and the file input
 * factory are shared by every subclass.
 */
package com.peltara.newsroom.telemetry.reporter.configuration.scanner;

import app.strings.NativeCore;
import com.peltara.os.input.LookoutFileInputFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.utils.tuple.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class PropertyScanner {

	public static final Logger logger = LoggerFactory.getLogger(PropertyScanner.class);
	public final LookoutFileInputFactory fileInputFactory;

	public PropertyScanner(LookoutFileInputFactory fileInputFactory) {
		this.fileInputFactory = fileInputFactory;
	}

    public abstract Map<String,String> getProperties();

    /**
     * A key starting with the NativeCore.d(190662303) prefix always overwrites. Any other key
     * already in target is logged and left unchanged, so for those keys the first value merged
     * wins. An empty source changes nothing.
     */
    public static void mergeInto(LinkedHashMap target, Map propertiesMap) {
		for (Map.Entry entry : (Set<Map.Entry>) propertiesMap.entrySet()) {
			if (!((String) entry.getKey()).startsWith(NativeCore.d(190662303))
					&& target.containsKey(entry.getKey())) {
				logger.info(NativeCore.d(1911193801),
						entry.getKey());
			} else {
				target.put((String) entry.getKey(), (String) entry.getValue());
			}
		}
	}

    /**
     * Reads until end of stream. Lines whose trimmed text starts with the NativeCore.d(490445604)
     * prefix are skipped, as are lines without the separator.
     */
    public static LinkedHashMap parseKeyValues(BufferedReader reader, String separator) throws IOException {
		LinkedHashMap resultingProperties = new LinkedHashMap();
        String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			if (!line.startsWith(NativeCore.d(490445604))) {
                Pair<String,String> propPair;
                int index = line.indexOf(separator);
                if (index < 0) {
                    propPair = null;
                } else {
                    // For a one-character separator found at index 4, this takes characters 0 to
                    // 3, the text before the separator.
                    String key = line.substring(0, index + separator.length() - 1);
                    if (key != null) {
                        // strip surrounding brackets, if any
                        int x = key.indexOf('[');
                        int z = key.lastIndexOf(']');
                        if ((x >= 0) && (z >= 0)) {
                            key = key.substring(x + 1, z);
                        }
                    }

                    String value = line.substring(index + separator.length());
                    if (value != null) {
                        int x = value.indexOf('[');
                        int z = value.lastIndexOf(']');
                        if ((x >= 0) && (z >= 0)) {
                            value = value.substring(x + 1, z);
                        }
                    }
                    propPair = new Pair<>(key, value);
                }
                if (propPair != null) {
                    // A later line with the same key replaces the earlier value here, unlike in
                    // mergeInto.
                    resultingProperties.put(propPair.getLeft(), propPair.getRight());
                }
			}
		}
		return resultingProperties;
	}

}
