/*
 * Warning data for a scanned file, keyed by the file's URI. It always reports itself as a security
 * threat, so the queue's threat counts and lists always include it.
 */
package com.peltara.appssecurity.security.warning;

import com.peltara.appssecurity.util.PackageUtils;
import com.peltara.scan.file.BasicScannableFile;

/**
 * Warning data for a scanned file.
 */
public final class FileWarningData extends WarningData {
	public FileWarningData(BasicScannableFile file) {
		super(file.getUri());
		String pkgName = file.getUri();
        PackageUtils.getInstance().getPackageName(file);
	}

	@Override
	public boolean isSecurityThreat() {
		return true;
	}
}
