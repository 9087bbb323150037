/*
 * Looks up whole-file hashes in a signature table. An ApkFile contributes its file hash and any
 * other BufferedScannableResource its content hash, each as a one-element list. canApply gates
 * this, accepting an ApkFile whose canonical file is readable or a buffered resource whose content
 * buffer reports a hash, and answering false on I/O errors or for any other resource type. merge
 * and copy build new instances over a merged or copied table.
 */
package com.peltara.scan.heuristic;

import com.peltara.android.apk.file.ApkFile;
import com.peltara.definition.v3.SignatureTable;
import com.peltara.scan.BufferedScannableResource;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.ScannerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.strings.NativeCore;

public final class KnownFileHeuristic extends BasicKnownFileHeuristic {

	public KnownFileHeuristic(SignatureTable table) {
		super(table);
	}

	public BasicKnownFileHeuristic merge(BasicKnownFileHeuristic other) {
		return new KnownFileHeuristic(this.table.merge(other.table));
	}
	
	public SignatureHeuristic copy(boolean cloneEntries) {
		return new KnownFileHeuristic(this.table.copy(cloneEntries));
	}

	/**
	 * Extract signatures into a list for testing.
	 * @param resource A resource from which to extract file signatures.
	 * @return A List<byte[]> of extracted signatures.
	 */
	public List<byte[]> extractSignaturesFrom(IScannableResource resource) throws ScannerException {
		List<byte[]> output = new ArrayList<byte[]>();
		// ApkFile is checked first, so if an ApkFile is also a buffered resource, its file hash is
		// used rather than the buffer hash.
		if (resource instanceof ApkFile) {
			output.add(((ApkFile) resource).getFileHash());
		}
		else if (resource instanceof BufferedScannableResource) {
			BufferedScannableResource apk = (BufferedScannableResource) resource;
			output.add(apk.getHash());
		}
		else {
			// Any other resource type is rejected with an exception naming its class.
			throw new ScannerException(NativeCore.decode(1414765345) + resource.getClass());
		}
		return output;
	}
	
	public final boolean canApply(IScannableResource resource, IScanContext context) {
		if (resource instanceof ApkFile) {
			try {
				return(((ApkFile) resource).getFile().getCanonicalFile().canRead());
			}
			catch (IOException e) {
				return(false);
			}
		}
		else if (resource instanceof BufferedScannableResource) {
			try {
				return(((BufferedScannableResource) resource).openContentBuffer().hasHash());
			}
			catch (IOException e) {
				return(false);
			}
		}
		return(false);
	}

}
