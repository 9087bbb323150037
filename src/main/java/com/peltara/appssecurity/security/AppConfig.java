/*
 * Builds the table that maps each scannable resource class to the policy that scans it.
 * Application and APK classes use the incoming SecurityPolicy. The manifest uses a policy whose
 * one heuristic queries AppIntel. Plain files and streams use a content policy fed with the
 * security policy's known patterns and files. ISO media and ID3 tags get their own policies. SMS
 * resources get a pattern policy only when SMS patterns exist.
 */
package com.peltara.appssecurity.security;

import com.peltara.android.apk.file.ApkFile;
import com.peltara.android.sms.SmsResource;
import com.peltara.appssecurity.android.scan.ScannableApplication;
import com.peltara.appssecurity.android.scan.ScannableApkFile;
import com.peltara.appssecurity.android.scan.ScannableManifest;
import com.peltara.appssecurity.android.scan.file.AndroidApkFile;
import com.peltara.appssecurity.scan.HeuristicPolicy;
import com.peltara.appssecurity.security.appintel.AppIntelClient;
import com.peltara.appssecurity.security.appintel.AppIntelHeuristic;
import com.peltara.detection.PatternTable;
import com.peltara.scan.BasicPolicy;
import com.peltara.scan.BasicPolicyFactory;
import com.peltara.scan.ScannableInputStream;
import com.peltara.scan.SecurityPolicy;
import com.peltara.scan.SmsContentPolicy;
import com.peltara.scan.file.BasicScannableFile;
import com.peltara.scan.file.media.id3.Id3TagFile;
import com.peltara.scan.file.media.id3.Id3TagInputStream;
import com.peltara.scan.file.media.iso.IsoMediaFile;
import com.peltara.scan.file.media.iso.IsoMediaInputStream;
import com.peltara.scan.filesystem.FileContentPolicy;
import com.peltara.scan.filesystem.IsoMediaPolicy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

public final class AppConfig extends BasicPolicyFactory
{
	public static final Logger logger = LoggerFactory.getLogger(AppConfig.class);

	public AppConfig(final SecurityPolicy securityPolicy)
	{
		// Files and streams share this one instance, so the pattern and known-file lists set here
		// apply to both.
		final FileContentPolicy fileContentPolicy = new FileContentPolicy();
		fileContentPolicy.setKnownPatterns(securityPolicy.getKnownPatterns());
		fileContentPolicy.setKnownFiles(securityPolicy.getKnownFiles());

		final BasicPolicy manifestPolicy = new BasicPolicy();
		manifestPolicy.addHeuristic(new AppIntelHeuristic(new AppIntelClient()));

		final IsoMediaPolicy isoMediaPolicy = new IsoMediaPolicy();
		final HeuristicPolicy heuristicPolicy = new HeuristicPolicy();
		final PatternTable smsContentPatterns = securityPolicy.getSmsContentPatterns();
		final SmsContentPolicy smsContentPolicy;
		// Without SMS patterns no SmsContentPolicy is made, a warning is logged, and SmsResource
		// gets no entry in the mapping below.
		if (smsContentPatterns == null)
		{
			smsContentPolicy = null;
			logger.warn(NativeCore.get(1904736702));
		}
		else
		{
			smsContentPolicy = new SmsContentPolicy(smsContentPatterns);
		}

		// setPolicy is keyed by class, and these four application and APK classes all point at the
		// same securityPolicy object.
		setPolicy(ScannableApplication.class, securityPolicy);
		setPolicy(AndroidApkFile.class, securityPolicy);
		setPolicy(ApkFile.class, securityPolicy);
		setPolicy(ScannableApkFile.class, securityPolicy);
		setPolicy(ScannableManifest.class, manifestPolicy);
		setPolicy(BasicScannableFile.class, fileContentPolicy);
		setPolicy(ScannableInputStream.class, fileContentPolicy);
		// Each media kind shares one policy object between its file and stream class: ISO media
		// uses isoMediaPolicy, and ID3 tags use heuristicPolicy.
		setPolicy(IsoMediaFile.class, isoMediaPolicy);
		setPolicy(IsoMediaInputStream.class, isoMediaPolicy);
		setPolicy(Id3TagFile.class, heuristicPolicy);
		setPolicy(Id3TagInputStream.class, heuristicPolicy);
		if (smsContentPolicy != null)
		{
			setPolicy(SmsResource.class, smsContentPolicy);
		}
	}
}
