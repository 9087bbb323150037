package com.peltara.scan.heuristic;

import com.peltara.definition.v3.SignatureTable;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.ScannerException;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * Template: canApply gates the resource, extractSignaturesFrom yields signatures, and each
 * signature is looked up in the table.
 */
public abstract class ResourceSignatureHeuristic extends SignatureHeuristic {

	public static final Logger LOG = LoggerFactory.getLogger(ResourceSignatureHeuristic.class);
		
	public ResourceSignatureHeuristic(SignatureTable table, int priority) {
		super(table, priority);
	}
	
	/**
	 * Determines whether or not the given resource can be scanned by this heuristic
	 * @param resource An IScannableResource to scan.
	 * @return If the given resource can be scanned by this heuristic.
	 */
	public boolean canApply(IScannableResource resource, IScanContext context) {
		// By default this applies to every resource; subclasses narrow it.
		return true;
	}
	
	/**
	 * Extract signatures into a list for testing.
	 * @param resource A resource from which to extract file signatures.
	 * @return A List<byte[]> of extracted signatures.
	 */
	public abstract List<byte[]> extractSignaturesFrom(IScannableResource resource) throws ScannerException;

	/**
	 * Evaluate a single resource with this heuristic.
	 * @param resource A handle for a resource to be scanned.
	 * @param scanner A IScanContext object in which to post the results of the scan.
	 */
	@Override
	public void evaluate(IScannableResource resource, IScanContext scanner) {
		try {
			if (this.canApply(resource, scanner)) {
				// Signatures are tried in order. A null signature is skipped by the lookup.
				for (byte[] signature : this.extractSignaturesFrom(resource))
					evaluate(signature, resource, scanner);
			}
		}
		catch (Exception e) {
			LOG.warn(NativeCore.decode(215520897) + e.getMessage());
		}
	}
}
