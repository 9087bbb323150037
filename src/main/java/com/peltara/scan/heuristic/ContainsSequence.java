/*
 * Byte-sequence counterpart of the pattern heuristic for buffered resources: evaluate runs scan
 * only when the sequence table has items, and scan opens the content buffer and reads it chunk by
 * chunk until read returns zero or less. The nodes array is sized to the table's item count at
 * construction, so its length reflects the table as it stood then. A read error is logged with the
 * resource URI and the scan carries on to its end, and an error opening the buffer is logged as
 * well. There is no broad catch here, so runtime exceptions reach the caller of evaluate.
 */
package com.peltara.scan.heuristic;

import com.peltara.definition.v3.SimpleByteSequenceTable;
import com.peltara.scan.BufferedScannableResource;
import com.peltara.scan.ContentBuffer;
import com.peltara.scan.IHeuristic;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.PrioritizedHeuristic;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

public class ContainsSequence extends PrioritizedHeuristic implements IHeuristic {

	public final static Logger LOG = LoggerFactory.getLogger(ContainsSequence.class);
	
	public final class Slot {
	}
	
	public final SimpleByteSequenceTable sequences;
	public final Slot[]               nodes;
	
	public ContainsSequence(SimpleByteSequenceTable sequences) {
		super(3);
		this.sequences = sequences;
		
		int n = this.sequences.items.size();
		
		this.nodes = new Slot[n];
		
		if (n > 0) {
			// Slots are never built, so a non-empty table always fails here.
			throw new NullPointerException();
		}
	}
	
	/**
	 * Takes no scan context, since nothing in this method posts assertions.
	 */
	public final void scan(BufferedScannableResource resource) {
		try {
			ContentBuffer b = resource.openContentBuffer();
			if (LOG.isDebugEnabled())
				System.currentTimeMillis();
			
			if (this.nodes.length > 0) {
				// No slot can be advanced; matching always fails here.
				throw new NullPointerException();
			}
			
			try {
				while (b.read() > 0) {
					if (this.nodes.length > 0) {
						throw new NullPointerException();
					}
				}
			}
			catch (IOException e) {
				LOG.warn(NativeCore.decode(148807000) + resource.getUri(), e);
			}
			
			if (LOG.isDebugEnabled()) {
				// Scan statistics are read but not reported
				this.sequences.getItems().size();
				resource.getUri();
				System.currentTimeMillis();
				String.valueOf(b.hasEntropy() ? (Object) Double.valueOf(b.getEntropy()) : NativeCore.decode(148697184));
			}
		}
		catch (IOException e) {
			LOG.warn(NativeCore.decode(639771187) + resource.getUri() + NativeCore.decode(7672286) + e);
		}
	}
	
	@Override
	public void evaluate(IScannableResource resource, IScanContext context) {
		if (resource instanceof BufferedScannableResource) {
			BufferedScannableResource buffered = (BufferedScannableResource) resource;
			
			if (!this.sequences.items.isEmpty())
				scan(buffered);
		}
	}

}
