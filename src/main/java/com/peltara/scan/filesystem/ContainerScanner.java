package com.peltara.scan.filesystem;

import com.peltara.android.apk.file.PackageSignerEquivalenceHeuristic;
import com.peltara.file.MediaTypeValues;
import com.peltara.scan.BasicScannableResource;
import com.peltara.scan.DetectorFactory;
import com.peltara.scan.IHeuristic;
import com.peltara.scan.IPolicy;
import com.peltara.scan.IResourceMetadataFactory;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.IScanner;
import com.peltara.scan.IPathChecker;
import com.peltara.scan.ResourceMetadata;
import com.peltara.scan.ScannerException;
import com.peltara.scan.file.ContainerEntry;
import com.peltara.scan.file.ContainerFile;
import com.peltara.scan.file.ContainerIterator;
import com.peltara.scan.file.filter.InputFilter2;
import com.peltara.scan.file.filter.PassThroughFilter;
import com.peltara.scan.file.zip.RandomAccessZipFile;
import com.peltara.scan.file.zip.ZipAnomalyDetected;
import com.peltara.scan.file.zip.ZipValidationHeuristic;
import com.peltara.utils.IOUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.tika.mime.MediaType;
import app.strings.NativeCore;

/**
 * Scans container files (zips and APKs), validating the archive and dispatching each entry to its policy.
 */
public class ContainerScanner implements IScanner {

	public static final Logger LOG = LoggerFactory.getLogger(ContainerScanner.class);

	/**
	 * One fixed-size list shared by every scanner that keeps the default filters. Adding or
	 * removing entries throws, so subclasses override getFilterBuilders instead.
	 */
	public static final List<InputFilter2.Factory> FILTER_BUILDERS = Arrays.asList(new InputFilter2.Factory[] {new PassThroughFilter.Factory()});

	/** Input as a media file. */
	protected ContainerFile file;

    public ContainerScanner(ContainerFile f) {
		file = f;
	}

	/**
	 * Expressly read through each zipped file noting any exceptions / anomalies along the way.
	 * 
	 * @param file
	 *            The zip we are scanning
	 * @param parent
	 *            generic file that describes the zip we're scanning. It's included in the log output.
	 * @param ctx
	 *            scan context for the scan
	 * @throws ScannerException
	 */
	public final void checkZipEntries(RandomAccessZipFile file, ContainerFile parent, IScanContext ctx) throws ScannerException {
		try {
	        RandomAccessZipFile.RAZipEntry entry;
			// Opening each entry's stream is what makes the reader check that entry. A bad entry
			// is reported or logged, and the loop moves on to the next one.
			while ((entry = file.getNextEntry()) != null) {
				try {
					entry.getInputStream();
				} catch (ZipAnomalyDetected zad) {
					// The anomaly is reported against getContainerFile(), not the reader passed
					// in.
					zad.assertValidation(getContainerFile(), ctx, new ZipValidationHeuristic());
				} catch (IOException ioe) {
					LOG.warn(NativeCore.decode(517820476) + parent + NativeCore.decode(2093373048) + ioe); //$NON-NLS-1$
				}
			}
		} catch (ZipAnomalyDetected zad) {
		    // A failure while advancing to the next entry is reported first and then aborts the
		    // whole check.
		    zad.assertValidation(getContainerFile(), ctx, new ZipValidationHeuristic());
		    throw new ScannerException(zad);
		} catch (IOException ioe) {
			throw new ScannerException(ioe);
		}
	}

	/**
	 * Build a container iterator for this file. In general, we use the default one but here we have hooks to allow
	 * customization by subclasses.
	 * 
	 * @param cf
	 *            ContainerFile to be iterated over
	 * @param ctx
	 *            the current context.
	 * @param mdFactory
	 *            The metadata factory to used in the iterator
	 * @param filterBuilders
	 *            A list of filter builders to install each filter as we encounter an input source
	 * @param maxDepth
	 *            the maximum nesting depth this iterator should go to.
	 */
	public ContainerIterator createContainerIterator(ContainerFile cf, IScanContext ctx, IResourceMetadataFactory mdFactory, List<InputFilter2.Factory> filterBuilders, int maxDepth) {
		// ctx is not used by default. It is passed so that overrides can consult it.
		return new ContainerIterator(cf, filterBuilders, mdFactory, maxDepth);
	}
	
	/**
     * Execute the appropriate policy based on the file in question.
     * 
     * @param resource the resource to be evaluated
     * @param ctx to acquire the policy factory from
	 * @throws ScannerException
	 */
	public void executePolicy(IScannableResource resource, IScanContext ctx) throws ScannerException {
		/*
		 * Start scanning the specified file
		 */
		ctx.startingScanWith(this, resource, ctx);

		/*
		 * Evaluate and acquire an IPolicy for the scannable resource.
		 */
		IPolicy policy = ctx.getPolicyFactory().forResource(resource);
		// A resource with no policy is only announced to the context and is not evaluated.
		if (policy != null) {
			// Policies run one at a time per context lock. FileSystemScanner takes the same lock.
			synchronized (ctx.getPolicyExecutionLock()) {
				policy.execute(resource, ctx);
			}
		}
	}

	/**
	 * Get the container file that should be used as input to the rest of this scan. By default, this is just the
	 * input file given to the constructor.
	 */
	public ContainerFile getContainerFile() {
        return file;
    }

	/**
	 * Get the filter builders for handling inner files as they are encountered.
	 * 
	 * @return by default, this is a basic pass-through
	 */
	public List<InputFilter2.Factory> getFilterBuilders() {
        return FILTER_BUILDERS;
    }

	/**
	 * Get the maximum depth for iterating over containers.
	 * 
	 * @return by default, 4
	 */
	public int getMaxDepth() {
        // Containers nested deeper than this are not opened by the default iterator.
        return 4;
    }

	/**
	 * For a given context and file, get a list of validators to apply.
	 * 
	 * @param ctx
	 *            the scan context
	 * @param cf
	 *            the file in question
	 * @return a list of heuristics. Possibly empty but never null.
	 */
	public List<IHeuristic> getValidatorsFor(IScanContext ctx, ContainerFile cf) {
		ArrayList<IHeuristic> result = new ArrayList<IHeuristic>();
		if (cf != null) {
			MediaType mt = cf.getMetadata().getMediaType();
			// Matches an APK by media type, or a ZIP whose URI ends with the given suffix. The
			// suffix test ignores case.
			if (MediaTypeValues.APK.equals(mt) || (MediaType.APPLICATION_ZIP.equals(mt) && cf.getUri().toLowerCase().endsWith(NativeCore.decode(1120484830)))) {
				result.add(new ZipValidationHeuristic());
				result.add(new PackageSignerEquivalenceHeuristic());
			}
		}
		// Empty when cf is null or has any other media type.
		return result;
	}

	/**
	 * Iterate over the set on inputs. The iterate function is broken out so that extensions can modify the basic
	 * behavior of the iteration.
	 * 
	 * @param cf
	 *            the container file driving the current iteration
	 * @param ctx
	 *            context to use for this iteration of scans
	 */
	public void iterate(ContainerFile cf, IScanContext ctx) {
		
		// try-with-resources closes the iterator even when iteration throws.
		try (ContainerIterator itr = createContainerIterator(cf, ctx, ctx.getResourceMetadataFactory(), getFilterBuilders(), getMaxDepth())) {
			iterateOverContainer(cf, ctx, itr);
        }
	}

	/**
	 * Iterate over the set on inputs. The iterate function is broken out so that extensions can modify the basic
	 * behavior of the iteration.
	 * 
	 * @param cf
	 *            the container file driving the current iteration
	 * @param ctx
	 *            context to use for this iteration of scans
	 * @param itr container iterator used to walk the events in the file
	 */
	public void iterateOverContainer(ContainerFile cf, IScanContext ctx,
            ContainerIterator itr) {
	    
		// Detectors are built once per container and reused for every top-level entry.
		ArrayList<IPathChecker> licenseDetectors = DetectorFactory.createDetectors(ctx, cf);

		ContainerEntry entry;
		while ((entry = itr.next()) != null) {
			ResourceMetadata md = entry.getMetadata();
			String uri = entry.getUri();
			MediaType mediaType = md.getMediaType();
			String fullPath = md.getString(NativeCore.decode(1184749416));

			
			// Only depth-0 entries go to the license detectors. Entries of nested containers are
			// skipped.
			if (entry.getDepth() == 0) {
				for (IPathChecker license : licenseDetectors) {
					license.check(fullPath, md);
				}
			}

			if (shouldScan(fullPath, mediaType)) {
				  
			    IScannableResource parent;
		        BasicScannableResource scannable;
		         
				try {
				    // Both calls share the try, so an entry that cannot be opened is skipped
				    // entirely.
				    parent = itr.getCurrentContainer();
		            scannable = entry.openResource();

				} catch (IOException ioe) {
					// Log the entry that could not be opened and move on to the next one.
                    LOG.warn(NativeCore.decode(450262893) + uri + NativeCore.decode(1138633329) + ioe.getMessage());
					continue;
				}

                scannable.setMetadata(md);
                
                // Top-level entries have no current container, so the scanned file itself becomes
                // their parent.
                if (parent == null) {
                    scannable.setParent(cf);
                } else {
                    scannable.setParent(parent);
                }

				try {
					executePolicy(scannable, ctx);
				} catch (Throwable m) {
					LOG.warn(NativeCore.decode(1353491416) + uri + NativeCore.decode(305347047) + m.getClass().getName() + NativeCore.decode(1469542914) + m.getMessage() + NativeCore.decode(344996290));
				} finally {
					// The finish event is sent even when the policy threw.
					ctx.finishedScanWith(this, scannable, ctx);
				}
			}
		}

		/*
		 * Report anomalies found while iterating, unless turned off by the context property.
		 */
		Object skipProperty = ctx.getProperty(NativeCore.decode(1310894856));
		// Reporting happens only when the property is absent or exactly Boolean.FALSE. Any other
		// value turns it off.
		if ((skipProperty == null) || (skipProperty.equals(Boolean.FALSE))) {
			// Runs after the loop so that anomalies from every entry are included.
			for (ZipAnomalyDetected entryError : itr.getAnomalies()) {
			    entryError.assertValidation(getContainerFile(), ctx, new ZipValidationHeuristic());
			}
		}
	}

	/**
	 * Iterate over the contents of a ZIP resource. This will find each file present as well as any applicable
	 * outstanding validation failures. Each of these zipped files will be given to the appropriate scan context for
	 * evaluation.
	 * 
	 * @param ctx
	 *            the context of the current scan.
	 */
	@Override
	public void scan(IScanContext ctx) throws ScannerException {
		ContainerFile cf = getContainerFile();
		ctx.startingScanWith(this, cf, ctx);
		RandomAccessZipFile zr = null;
		// Validator failures are swallowed so they never stop the scan.
		List<IHeuristic> validators = getValidatorsFor(ctx, cf);
		for (IHeuristic v : validators) {
			try {
				v.evaluate(cf, ctx);
			} catch (ScannerException se) {
				/*
				 * Ignore this exception.
				 */
			}
		}

		try {
			/*
			 * Create & dispatch each file...
			 */
			double slop = ctx.getProperty(NativeCore.decode(1244964067)) != null ? ((Double) ctx.getProperty(NativeCore.decode(1244964067))).doubleValue() : -1.0;
			long maxWasted = ctx.getProperty(NativeCore.decode(418172154)) != null ? ((Long) ctx.getProperty(NativeCore.decode(418172154))).longValue() : 0;
			// The reader opened here is closed quietly in the finally block on every exit.
			zr = new RandomAccessZipFile(cf.getFile(), slop, maxWasted);

			Object prop = ctx.getProperty(NativeCore.decode(821787538));
			// Same rule as the anomaly switch: the entry pass runs only when the property is
			// absent or Boolean.FALSE.
			if ((prop == null) || (prop.equals(Boolean.FALSE))) {
				checkZipEntries(zr, cf, ctx);
			}

			/*
			 * Report the anomalies the zip reader found.
			 */
			for (ZipAnomalyDetected entryError : zr.getAnomalies()) {
			    // Read after the entry pass, so anomalies the reader recorded during that pass are
			    // included.
			    entryError.assertValidation(cf, ctx, new ZipValidationHeuristic());
			}
			
			/*
			 * Iterate over the individual files in this zip.
			 */
			iterate(cf, ctx);
		} catch (IOException ioe) {
    		throw new ScannerException(ioe);
        } finally {
            // The finish event is sent before the reader is closed, on success and on failure
            // alike.
            ctx.finishedScanWith(this, cf, ctx);
            IOUtils.closeQuietly(zr);
        }
	}

	/**
	 * Explicitly set the file to be scanned.
	 * 
	 * @param file
	 */
	public void setFile(ContainerFile file) {
		this.file = file;
	}

	/**
	 * Default handler to determine if we should scan an inner file. For example, we might not want to scan the
	 * contents of a set of class file if they happen to live inside of a APK resource.
	 * 
	 * @param name
	 *            the path of the pending scan.
	 * @param mt
	 *            the evaluated media type---possibly null if we have a generic byte stream and we don't know what it
	 *            is.
	 * 
	 * @return true if the entry should be scanned.
	 */
	public boolean shouldScan(String name, MediaType mt) {
		// By default every entry is scanned. Override this to skip entries by path or media type.
		return true;
	}

}
