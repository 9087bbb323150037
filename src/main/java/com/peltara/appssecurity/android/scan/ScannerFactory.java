/*
 * Picks a scanner for a resource by its runtime type. App and APK resources get an
 * AppScanCoordinator holding the resource, container files get a ContainerFileScanner, and other
 * plain files get a type-filtering scanner. Anything else gets null.
 */
package com.peltara.appssecurity.android.scan;

import com.peltara.android.apk.file.ApkFile;
import com.peltara.appssecurity.android.scan.file.AndroidApkFile;
import com.peltara.appssecurity.security.filesystem.ScanTypeFilteringScanner;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.IScanner;
import com.peltara.scan.IScannerFactory;
import com.peltara.scan.file.BasicScannableFile;
import com.peltara.scan.file.ContainerFile;

/**
 * Each call builds a new scanner for the resource, and the latest scanner of each kind is kept in
 * its field. Callers on several threads may request scanners concurrently.
 */
public final class ScannerFactory implements IScannerFactory
{
    /**
     * The writes to these fields are unsynchronized. When threads request scanners concurrently,
     * each field holds whichever scanner was assigned last.
     */
    public ScanTypeFilteringScanner fileScanner;
    public AppScanCoordinator appScanner;
    public ContainerFileScanner containerScanner;
    
    public ScannerFactory() {
    }
    
    @Override
    public IScanner forResource(IScannableResource resource)
    {
        if(resource instanceof ScannableApplication || resource instanceof ScannableApkFile ||
            resource instanceof AndroidApkFile || resource instanceof ApkFile) {
            AppScanCoordinator scanner = new AppScanCoordinator();
            scanner.resource = resource;
            appScanner = scanner;
            return scanner;
        } else if (resource instanceof ContainerFile) {
            ContainerFileScanner scanner = new ContainerFileScanner((ContainerFile) resource);
            containerScanner = scanner;
            return scanner;
        } else if (resource instanceof BasicScannableFile) {
            ScanTypeFilteringScanner scanner = new ScanTypeFilteringScanner(resource);
            fileScanner = scanner;
            return scanner;
        }
            
        return null;
    }
   
}
