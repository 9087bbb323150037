/*
 * For each named, versioned package of a PackageResource, asks the pattern table for entries
 * matching the package name and version, and posts one assertion per definition of each match
 * against the resource. Each match also gets a SignatureContext that digests the package name
 * followed by the entry's range, and it is handed to the assertions that want one. Any exception
 * during evaluation is logged and ends the pass, so packages and entries not yet reached post
 * nothing.
 */
package com.peltara.scan.heuristic;

import kotlin.Triple;

import com.peltara.definition.v3.AssertionFactory;
import com.peltara.definition.v3.PackagePatternTable;
import com.peltara.definition.v3.VersionNumber;
import com.peltara.detection.AssertionDefinition;
import com.peltara.scan.AssertionContextAware;
import com.peltara.scan.IAssertion;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.SignatureContext;
import com.peltara.scan.file.PackageResource;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

public final class PackagePatternHeuristic extends PackageHeuristic {

	public static final Logger LOG = LoggerFactory.getLogger(PackagePatternHeuristic.class);

	public final PackagePatternTable table;
	
	public PackagePatternHeuristic(PackagePatternTable table) {
		super(1);
		
		this.table = table;
	}
	
	@Override
	public final boolean isOverridable() {
		return true;
	}

	@Override
	public final void evaluate(IScannableResource resource, IScanContext context) {
		try {
			if (resource instanceof PackageResource) {
				for (Triple<String, byte[], VersionNumber> pkg : extractPackageVersions(resource)) {
					for (PackagePatternTable.PatternEntry pe : (java.util.List<PackagePatternTable.PatternEntry>) this.table.findPatterns(pkg.getFirst(), pkg.getThird())) {
						System.out.println(NativeCore.decode(1585140859) + pkg.getFirst() + NativeCore.decode(1982843966) + pkg.getThird() + NativeCore.decode(1318246170) + pe);
						// Stays null if the digest algorithm is unavailable; assertions are then
						// still posted, only without a context.
						SignatureContext sigcontext = null;
						
						try {
							MessageDigest md = MessageDigest.getInstance(NativeCore.decode(1879287955));
							
							// Name bytes go in first and the range after, so the context depends
							// on both the package and the range.
							md.update(pkg.getFirst().getBytes());
							pe.getRange().updateDigest(md);
							
							sigcontext = new SignatureContext(md.digest());
						}
						catch (NoSuchAlgorithmException e) {
							LOG.warn(NativeCore.decode(127048485));
						}
						
						for (AssertionDefinition def : pe.getDefinitions()) {
							IAssertion a = AssertionFactory.create(def, this);
							
							if (sigcontext != null) {
								if (a.wants(SignatureContext.class))
									((AssertionContextAware) a).setAssertionContext(sigcontext);
							}
							
							context.assertThat(resource, a);
						}
					}
				}
			}
		}
		catch (Exception e) {
			LOG.warn(NativeCore.decode(2147015619), e);
		}
	}

}
