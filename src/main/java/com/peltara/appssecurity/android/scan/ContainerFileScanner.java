package com.peltara.appssecurity.android.scan;

import com.peltara.appssecurity.security.SecurityService;
import com.peltara.file.MediaTypeValues;
import com.peltara.scan.file.ContainerFile;
import com.peltara.scan.filesystem.ContainerScanner;

public final class ContainerFileScanner extends ContainerScanner {

    public ContainerFileScanner(ContainerFile file)
    {
        super(file);
    }

    /**
     * Android resource XML files are scanned only when they have an extension; other types
     * are scanned if the security service says so.
     */
    @Override
    public final boolean shouldScan(String extension, org.apache.tika.mime.MediaType mediaType) {
        if (MediaTypeValues.ANDROID_RESOURCE_XML.equals(mediaType)) {
            // A null extension skips the file whatever its content.
            return extension != null;
        }

        return SecurityService.getInstance().shouldScan(mediaType);
    }
}
