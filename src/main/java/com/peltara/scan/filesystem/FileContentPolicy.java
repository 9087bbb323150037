package com.peltara.scan.filesystem;

import com.peltara.detection.PatternTable;
import com.peltara.scan.HasAssessment;
import com.peltara.scan.IAssertion;
import com.peltara.scan.IAssertionListener;
import com.peltara.scan.IPolicy;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.ScannableInputStream;
import com.peltara.scan.ScannerException;
import com.peltara.scan.file.BasicScannableFile;
import com.peltara.scan.heuristic.BasicKnownFileHeuristic;
import com.peltara.scan.heuristic.ContainsPattern;
import com.peltara.utils.IOUtils;

import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.strings.NativeCore;

/**
 * Standard file system policy: the known pattern detectors along with a known file heuristic.
 */
public class FileContentPolicy implements IPolicy {

	public static final Logger LOG = LoggerFactory.getLogger(FileContentPolicy.class);

	/**
	 * execute dereferences both fields without a check, so setKnownPatterns and setKnownFiles must
	 * be called first.
	 */
	public ContainsPattern pattern;
	public BasicKnownFileHeuristic knownFiles;

	/**
	 * Default constructor.
	 */
	public FileContentPolicy() {
		super();
	}

	/**
	 * Evaluate the resource with the pattern and known file heuristics.
	 *
	 * @param resource
	 *            the resource to evaluate
	 * @param ctx
	 *            the scan context
	 */
	@Override
	public void execute(IScannableResource resource, IScanContext ctx) throws ScannerException {

		InputStream is = null;
		ScannableInputStream scanMe = null;
		try {
			if (resource instanceof BasicScannableFile) {
				BasicScannableFile bsf = (BasicScannableFile) resource;
				try {
					is = bsf.openInputStream();
					// The file length is narrowed to int, so it is exact only for files under 2
					// GiB.
					scanMe = new ScannableInputStream(bsf.getUri(), is, (int) bsf.getFile().length(), bsf.getType());
					scanMe.setParent(resource);
					scanMe.setMetadata(bsf.getMetadata());
				} catch (Throwable e) {
					throw new ScannerException(e);
				}
			} else if (resource instanceof ScannableInputStream) {
				// A stream passed in directly is also closed by this policy when execute ends.
				scanMe = (ScannableInputStream) resource;
			}
			if (scanMe != null) {
				/*
				 * Create a listener that will record when assertions are made... not real heavy-weight.
				 */
				AssertionLogger logger = new AssertionLogger();
				// The listener stays registered while both heuristics run.
				ctx.registerAssertionListener(logger);
				try {

				/*
				 * Figure out if any patterns exist in the file.
				 */
				pattern.evaluate(scanMe, ctx);

				/*
				 * Check whether this resource is a known file.
				 */
				knownFiles.evaluate(scanMe, ctx);
				} finally {

				/*
				 * Unregister the listener.
				 */
				ctx.removeAssertionListener(logger);
				}
			} else {
				// Any resource that is neither a file nor a stream is rejected.
				throw new ScannerException(NativeCore.decode(2023730032) //$NON-NLS-1$
						+ resource.getClass().getName());
			}
		} finally {
			if (scanMe != null) {
				// scanMe is closed first, then the underlying stream is closed quietly.
				scanMe.close();
			}
			IOUtils.closeQuietly(is);
		}
	}

	/**
	 * Manual setter to turn known files off/on.
	 */
	public void setKnownFiles(BasicKnownFileHeuristic v) {
		this.knownFiles = v;
	}

	/**
	 * Manual setter to turn the pattern detection off/on.
	 */
	public void setKnownPatterns(PatternTable patterns) {
		this.pattern = new ContainsPattern(patterns);
	}

	/**
	 * Simple logging class that records assertions that come from the various detectors.
	 */
	public final class AssertionLogger implements IAssertionListener {

		/**
		 * Explicitly respond to any assertion.
		 */
		@Override
		public final void assertThat(IScannableResource resource, IAssertion assertion) {
			if (assertion instanceof HasAssessment) {
				HasAssessment ha = (HasAssessment) assertion;
				ha.toString();
				LOG.getClass();
			}
		}
	}

}
