/*
 * Extends the file system scanner so that each resource reaching scanFile goes on to the inherited
 * scan only when the SecurityService singleton approves its media type. The type is read from the
 * resource itself, so only IScannableFile and ScannableInputStream resources can pass the check.
 * Any other kind of resource is dropped without being scanned and without an error.
 */
package com.peltara.appssecurity.security.filesystem;

import com.peltara.appssecurity.security.SecurityService;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.ScannableInputStream;
import com.peltara.scan.ScannerException;
import com.peltara.scan.file.IScannableFile;
import com.peltara.scan.filesystem.FileSystemScanner;

import org.apache.tika.mime.MediaType;

/**
 * A {@link FileSystemScanner} that only scans resources whose media type the
 * {@link SecurityService} says should be scanned.
 */
public final class ScanTypeFilteringScanner extends FileSystemScanner {

    public ScanTypeFilteringScanner(IScannableResource resource) {
        super(resource);
    }

    @Override
    public void scanFile(IScannableResource resource, IScanContext context)
            throws ScannerException {
        // Scan a resource only if its media type should be scanned
        if (resource instanceof IScannableFile) {
            MediaType type = ((IScannableFile) resource).getType();
            // When shouldScan rejects the type, the method just returns, so to the caller a
            // filtered resource looks the same as a scanned one.
            if (SecurityService.getInstance().shouldScan(type)) {
                super.scanFile(resource, context);
            }
        } else if (resource instanceof ScannableInputStream) {
            MediaType type = ((ScannableInputStream) resource).getType();
            if (SecurityService.getInstance().shouldScan(type)) {
                super.scanFile(resource, context);
            }
        }
    }

    @Override
    public void setResource(@SuppressWarnings("hiding") IScannableResource resource) {
        // Assigns the inherited field directly, replacing the resource that was handed to the
        // constructor.
        this.resource = resource;
    }

}
