/*
 * Scans the streamed content of buffered resources against a pattern table. evaluate accepts only
 * a BufferedScannableResource whose table is non-empty, then scan opens its content buffer, starts
 * a PatternMatcher bound to this heuristic, the resource and the context, and feeds it each chunk
 * the buffer reads. A read error is logged and ends the loop without undoing earlier matches, an
 * error opening the buffer is logged, and any other Throwable is printed to standard error, so
 * nothing escapes to the caller.
 */
package com.peltara.scan.heuristic;

import com.peltara.detection.PatternMatcher;
import com.peltara.detection.PatternTable;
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

public class ContainsPattern extends PrioritizedHeuristic implements IHeuristic {

	public static final Logger LOG = LoggerFactory.getLogger(ContainsPattern.class);
	
	public final PatternTable   patterns;
	
	public ContainsPattern(PatternTable patterns) {
		super(3);
		this.patterns = patterns;
	}

	public final void scan(BufferedScannableResource resource, IScanContext context) {
		try {
			ContentBuffer b = resource.openContentBuffer();
			if (LOG.isDebugEnabled())
				System.currentTimeMillis();
			// A matcher is created per scan, so no match state is shared between resources.
			PatternMatcher pm = new PatternMatcher(this.patterns);
			
			pm.start(this, resource, context);

			try {
				int avail;
				
				// The loop ends when read returns zero or less, and each positive count is passed
				// along with the buffer to the matcher.
				while ((avail = b.read()) > 0)
					pm.scan(b, avail);
			}
			catch (IOException e) {
				LOG.warn(NativeCore.decode(294830482) + resource.getUri(), e);
			}
			
			if (LOG.isDebugEnabled()) {
				// Scan statistics are read but not reported
				this.patterns.size();
				resource.getUri();
				System.currentTimeMillis();
				String.valueOf(b.hasEntropy() ? (Object) Double.valueOf(b.getEntropy()) : NativeCore.decode(1797570070));
				b.getTotalFetched();
				b.getSize();
			}
		}
		catch (IOException e) {
			LOG.warn(NativeCore.decode(727482421) + resource.getUri() + NativeCore.decode(297083492) + e);
		}
		catch (Throwable e) {
			e.printStackTrace(System.err);
		}
	}
	
	@Override
	public void evaluate(IScannableResource resource, IScanContext context) {
		if (resource instanceof BufferedScannableResource) {
			BufferedScannableResource buffered = (BufferedScannableResource) resource;
			
			if (this.patterns.size() != 0) {
				scan(buffered, context);
			}
		}
	}

}
