package com.peltara.scan.filesystem;

import com.peltara.scan.IPolicy;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.IScanner;
import com.peltara.scan.ScannerException;
import com.peltara.scan.file.BasicScannableFile;
import com.peltara.scan.file.IScannableFile;
import com.peltara.utils.IOUtils;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.strings.NativeCore;

/**
 * Scanning engine for file scans.
 */
public class FileSystemScanner implements IScanner {
    
    /**
     * Static totals summed by every instance over files scanned during directory walks. Nothing
     * here resets them.
     */
    public static long scanTimes = 0;
    public static int fileCount = 0;
    public static long fileSizes = 0;

	public static final Logger LOG = LoggerFactory.getLogger(FileSystemScanner.class);

	/** The resource being scanned as a file. */
	protected IScannableResource resource;

	/**
	 * Primary constructor for this scanner, which requires a scannable resource.
	 *
	 * @param r
	 *            the resource to scan
	 */
	public FileSystemScanner(IScannableResource r) {
		super();
		resource = r;
	}

	/**
	 * Scan the file using the scan context given. Directories are walked and each file in them is scanned.
	 */
	@Override
	public void scan(IScanContext ctx) throws ScannerException {
		IScannableResource toScan = resource;
		File file = null;
		try {
			ctx.startingScanWith(this, toScan, ctx);

			if (toScan instanceof BasicScannableFile) {
				file = ((BasicScannableFile) toScan).getFile();
			}

			if ((file != null) && file.isDirectory()) {
				/*
				 * Create a FileTreeWalker that will walk the tree.
				 */
				BasicScannableFile scf = (BasicScannableFile) toScan;
				final IScanContext context = ctx;

                LOG.getClass();
                final FileTreeWalker walker = new FileTreeWalker();
                walker.addListener(new FileConsumer() {
                	@Override
                    public final void accept(File f) throws IOException {
                        long start = System.currentTimeMillis();
                        IScannableFile tempFile = null;
                        try {
                            String.format(NativeCore.decode(637980501), f.getAbsolutePath(), Long.valueOf(f.length()),
                                    Float.valueOf(walker.getProgress()));
                            LOG.getClass();
                            tempFile = context.getFileFactory().forPath(f.getAbsolutePath());
                            scanFile(tempFile, context);
                            
                            // The counters are updated only after scanFile succeeds, so failed
                            // files add no time, size or count.
                            scanTimes += System.currentTimeMillis() - start;
                            fileSizes += f.length();
                            fileCount += 1;
                        } catch (ScannerException se) {
                            // A failing file is logged and the walk continues. An IOException from
                            // forPath instead ends the walk and is wrapped below.
                            LOG.error(NativeCore.decode(1300410797) + tempFile, se);
                        } finally {
                            // Each per-file resource is closed whether or not its scan succeeded.
                            IOUtils.closeQuietly(tempFile);
                        }
                    }
                });
                try {
                    walker.walk(scf.getFile());
                } catch (IOException ioe) {
                    throw new ScannerException(NativeCore.decode(1682534061) + toScan, ioe);
                }
			} else {
				// Anything that is not a directory is scanned directly.
				scanFile(toScan, ctx);
			}
		} finally {
			// Always signalled. Afterwards the resource given to the constructor is closed if it
			// is an IScannableFile.
			ctx.finishedScanWith(this, toScan, ctx);

			if (toScan instanceof IScannableFile) {
				((IScannableFile) toScan).close();
			}
		}

	}

	/**
	 * Scan an individual file.
	 *
	 * @param file
	 * @param ctx
	 * @throws ScannerException
	 */
	public void scanFile(IScannableResource file, IScanContext ctx) throws ScannerException {
		// A null resource is ignored.
		if (file != null) {
			IScannableResource toScan = file;
			
			/*
             * Run the scanner for this resource, unless it is another file system scanner.
             */
            IScanner scanner = ctx.getScannerFactory().forResource(toScan);
            // Another FileSystemScanner is skipped so the same resource is not walked again
            // recursively.
            if ((scanner != null) && !(scanner instanceof FileSystemScanner)) {
                /*
                 * Scan the actual file as appropriate.
                 */
                scanner.scan(ctx);
            }
            
            /*
             * Execute the policy that applies to this resource, if any.
             */
            IPolicy policy = ctx.getPolicyFactory().forResource(toScan);
            // The policy runs after any dedicated scanner, whether or not one was found.
            if (policy != null) {
                synchronized (ctx.getPolicyExecutionLock()) {
                    policy.execute(toScan, ctx);
                }
            }
		}
	}

	/**
	 * Override the file being scanned.
	 *
	 * @param file
	 *            the resource to set as the current scannable resource
	 */
	public void setResource(IScannableResource file) {
		this.resource = file;
	}
}
