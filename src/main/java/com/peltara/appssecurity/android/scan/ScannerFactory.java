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
 * Each scanner is built once and then retargeted on every call. A returned scanner must be used
 * before the next request of the same kind, and callers on several threads share these instances.
 */
public final class ScannerFactory implements IScannerFactory
{
    public ScanTypeFilteringScanner fileScanner;
    public AppScanCoordinator appScanner;
    public ContainerFileScanner containerScanner;
    
    public ScannerFactory() {
    }
    
    @Override
    public IScanner forResource(IScannableResource resource)
    {
        // Checks run in this order, so a resource matching several types gets the first matching
        // scanner.
        if(resource instanceof ScannableApplication || resource instanceof ScannableApkFile ||
            resource instanceof AndroidApkFile || resource instanceof ApkFile) {
            if (appScanner == null) {
               appScanner = new AppScanCoordinator();
            }
            appScanner.resource = resource;
            return appScanner;
        } else if (resource instanceof ContainerFile) {
            if (containerScanner == null) {
                containerScanner = new ContainerFileScanner((ContainerFile) resource);
            } else {
                containerScanner.setFile((ContainerFile) resource);
            }
            return containerScanner;
        } else if (resource instanceof BasicScannableFile) {
            if (fileScanner == null) {
                fileScanner = new ScanTypeFilteringScanner(resource);
            } else {
                fileScanner.setResource(resource);
            }
            return fileScanner;
        }
            
        // Unsupported resources get no scanner.
        return null;
    }
   
}
