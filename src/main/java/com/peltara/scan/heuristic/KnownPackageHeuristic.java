/*
 * Matches each package name listed by a PackageResource against a signature table at priority 1.
 * extractSignaturesFrom hashes each name's bytes with one MessageDigest per call, giving one
 * signature per listed package in list order. Because canApply admits only PackageResource, the
 * inherited evaluate never reaches the IllegalArgumentException branch. merge and copy wrap a
 * merged or copied table in a new instance.
 */
package com.peltara.scan.heuristic;

import com.peltara.definition.v3.SignatureTable;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.file.NamedPath;
import com.peltara.scan.file.PackageResource;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import app.strings.NativeCore;

public class KnownPackageHeuristic extends ResourceSignatureHeuristic {

	public KnownPackageHeuristic(SignatureTable table) {
		super(table, 1);
	}

	@Override
	public boolean isOverridable() {
		return true;
	}
	
	public KnownPackageHeuristic merge(KnownPackageHeuristic other) {
		return new KnownPackageHeuristic(this.table.merge(other.table));
	}
	
	@Override
	public List<byte[]> extractSignaturesFrom(IScannableResource resource) {
		MessageDigest digest;
		
		try {
			digest = MessageDigest.getInstance(NativeCore.decode(292863881));
		}
		catch (NoSuchAlgorithmException e) {
			// A missing algorithm becomes an unchecked exception, which the inherited evaluate
			// catches and logs.
			throw new UnsupportedOperationException(NativeCore.decode(699801757));
		}
		
		List<byte[]> output = new ArrayList<byte[]>();
		
		if (resource instanceof PackageResource) {
			PackageResource apk = (PackageResource)resource;
			
			for (NamedPath name : apk.getPackages()) {
				// digest() resets the MessageDigest after each call, so reusing one instance
				// across names still gives an independent hash for each name.
				output.add(digest.digest(name.getName().getBytes()));
			}
		}
		else {
			throw new IllegalArgumentException(getClass().getName() + NativeCore.decode(1286372406) + resource.getClass().getName());
		}
		
		return output;
	}
		
	/**
	 * Determines whether or not the given resource can be scanned by this heuristic
	 * @param resource An IScannableResource to scan.
	 * @return If the given resource can be scanned by this heuristic.
	 */
	@Override
	public boolean canApply(IScannableResource resource, IScanContext context) {
		if (resource instanceof PackageResource) {
			return true;
		}
		return false;
	}

	@Override
	public KnownPackageHeuristic copy(boolean cloneEntries) {
		return new KnownPackageHeuristic(this.table.copy(cloneEntries));
	}
}
