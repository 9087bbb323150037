/*
 * Posts assertions for packages whose name digest and version match entries in a version table.
 * evaluate runs only when canApply accepts the resource. For each triple from
 * extractPackageVersions it looks up entries by digest and version and builds a SignatureContext
 * from the package name plus the entry's range constraint. It then posts each of the entry's
 * assertions, attaching the context to those that want it. Any exception is logged and stops the
 * remaining packages.
 */
package com.peltara.scan.heuristic;

import kotlin.Triple;

import com.peltara.definition.v3.AssertionFactory;
import com.peltara.definition.v3.PackageVersionTable;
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

public class PackageVersionHeuristic extends PackageHeuristic {

	public final static Logger LOG = LoggerFactory.getLogger(PackageVersionHeuristic.class);
	
	public final PackageVersionTable table;
	
	public PackageVersionHeuristic(PackageVersionTable table) {
		super(1);
		this.table = table;
	}
	
	public PackageVersionHeuristic merge(PackageVersionHeuristic other) {
		return new PackageVersionHeuristic(this.table.merge(other.table));
	}
	
	@Override
	public boolean isOverridable() {
		return true;
	}

	public PackageVersionTable getTable() {
		return this.table;
	}
	
	public boolean isApproved() {
		return this.table.isAssertable();
	}
	
	/**
	 * Determines whether or not the given resource can be scanned by this heuristic
	 * @param resource An IScannableResource to scan.
	 * @return If the given resource can be scanned by this heuristic.
	 */
	public boolean canApply(IScannableResource resource, IScanContext context) {
		if (resource instanceof PackageResource) {
			return true;
		}
		return false;
	}

	/**
	 * cloneEntries is passed straight to the table's copy.
	 */
	public PackageVersionHeuristic copy(boolean cloneEntries) {
		return new PackageVersionHeuristic(this.table.copy(cloneEntries));
	}
		
	@Override
	public void evaluate(IScannableResource resource, IScanContext context) {
		try {
			if (!this.canApply(resource, context)) {
				return;
			}
			for (Triple<String, byte[], VersionNumber> pkg : extractPackageVersions(resource)) {
				// Lookup uses the name digest, not the name itself, unlike the pattern heuristic,
				// which searches by name.
				for (PackageVersionTable.Entry e : table.getEntriesFor(pkg.getSecond(), pkg.getThird())) {
					// Left null when the algorithm is missing; assertions are still posted, only
					// without a context.
					SignatureContext sigcontext = null;
					
					try {
						MessageDigest md = MessageDigest.getInstance(NativeCore.decode(1131597133));
						
						// The name is digested first and then the range, so two entries for the
						// same package with different ranges give different contexts.
						md.update(pkg.getFirst().getBytes());
						e.getRangeConstraint().updateDigest(md);
						
						sigcontext = new SignatureContext(md.digest());
					}
					catch (NoSuchAlgorithmException ex) {
						LOG.warn(NativeCore.decode(1478278343));
					}
					
					for (AssertionDefinition def : e.getAssertions()) {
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
		catch (Exception e) {
			LOG.warn(NativeCore.decode(2017544347), e);
		}
	}

}
