/*
 * Shared base for package heuristics: extractPackageVersions turns each package listed by a
 * PackageResource into a triple of its name, the digest of its name bytes, and its parsed
 * VersionNumber. Subclasses iterate these triples and look up table entries by name or by digest,
 * together with the version.
 */
package com.peltara.scan.heuristic;

import app.parcel.StringUtils2;

import kotlin.Triple;

import com.peltara.definition.v3.VersionNumber;
import com.peltara.scan.IHeuristic;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.PrioritizedHeuristic;
import com.peltara.scan.file.NamedPath;
import com.peltara.scan.file.PackageResource;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

public abstract class PackageHeuristic extends PrioritizedHeuristic implements IHeuristic {

	public final static Logger LOG = LoggerFactory.getLogger(PackageVersionHeuristic.class);
	
	public PackageHeuristic(int priority) {
		super(priority);
	}

	public List<Triple<String, byte[], VersionNumber>> extractPackageVersions(IScannableResource resource) {
		/**
		 * Pull the package digest/version pairs out of the package
		 */
		MessageDigest digester;
		
		try {
			digester = MessageDigest.getInstance(NativeCore.decode(930712506));
		}
		catch (NoSuchAlgorithmException e) {
			throw new UnsupportedOperationException(NativeCore.decode(1573711716));
		}
		
		List<Triple<String, byte[], VersionNumber>> output = new ArrayList<Triple<String, byte[], VersionNumber>>();
		
		// Any other resource type yields an empty list rather than an error.
		if (resource instanceof PackageResource) {
			PackageResource p = (PackageResource) resource;
			
			for (NamedPath entry : p.getPackages()) {
				// Entries lacking either a name or a version are skipped, so every triple carries
				// both.
				if (!StringUtils2.isNotEmpty(entry.name) || !StringUtils2.isNotEmpty(entry.version)) {
					continue;
				}
				// The digest is taken before parsing; if parsing then fails, the entry is logged
				// and dropped and no triple is added.
				byte[]        digest = digester.digest(entry.name.getBytes());
				try {
					VersionNumber version = VersionNumber.parse(entry.version);
					output.add(new Triple<String, byte[], VersionNumber>(entry.name, digest, version));
				}
				catch (NumberFormatException e) {
					LOG.warn(NativeCore.decode(552674440) + entry.version + NativeCore.decode(9774679) + entry.name);
					continue;
				}
			}
		}
		
		return output;
	}

}
