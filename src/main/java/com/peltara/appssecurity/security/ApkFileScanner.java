/*
 * Decides which files inside an APK get scanned: Android resource XML entries are scanned whenever
 * they have a filename, and every other media type follows SecurityService's rule.
 */
package com.peltara.appssecurity.security;

import com.peltara.android.apk.file.ApkFile;
import com.peltara.file.MediaTypeValues;
import com.peltara.security.BaseApkScanner;

import org.apache.tika.mime.MediaType;

public final class ApkFileScanner extends BaseApkScanner
{
	public ApkFileScanner(final ApkFile apkFile)
	{
		super(apkFile);
	}

	@Override
	public final boolean shouldScan(final String filename, final MediaType mediaType)
	{
		if (MediaTypeValues.ANDROID_RESOURCE_XML.equals(mediaType))
		{
			// For resource XML the media type alone is not enough; an entry with a null filename
			// is skipped.
			return filename != null;
		}
		return SecurityService.getInstance().shouldScan(mediaType);
	}
}
