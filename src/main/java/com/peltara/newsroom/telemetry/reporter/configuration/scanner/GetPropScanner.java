/*
 * Runs the command started by ProcessRunner, parses its combined output with the shared key/value
 * parser and returns the pairs in output order. Any IOException is logged, and whatever was
 * gathered before it, possibly nothing, is still returned.
 */
package com.peltara.newsroom.telemetry.reporter.configuration.scanner;

import app.strings.NativeCore;
import com.peltara.os.input.LookoutFileInputFactory;
import com.peltara.utils.IOUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GetPropScanner extends PropertyScanner {
    public GetPropScanner(ProcessRunner processRunner,LookoutFileInputFactory fileInputFactory) {
        super(fileInputFactory);
    }

    @Override
    public final Map<String,String> getProperties(){
       LinkedHashMap<String,String> propertiesMap = new LinkedHashMap<>();
       Process process = null;
       BufferedReader reader = null;
        try {
            // If starting the process throws, process stays null, so the finally block skips
            // destroy.
            process = ProcessRunner.startProcess();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            mergeInto(propertiesMap,parseKeyValues(reader,NativeCore.d(707951473)));
        } catch (IOException e) {
            logger.error(NativeCore.d(185524547));
        }finally {
            // Runs on success and failure alike, closing the reader before the process is
            // destroyed.
            IOUtils.closeQuietly(reader);
            if(process!=null) {
                process.destroy();
            }
        }
        return propertiesMap;
    }

}
