package com.peltara.newsroom.telemetry.reporter.libraries;

import com.peltara.androidcommons.util.FileFactory;
import com.peltara.newsroom.util.PidProvider;
import com.peltara.newsroom.util.StatProvider;
import com.peltara.os.input.LookoutFileInputFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;

import app.strings.H_2;

public final class LibrarySnapshotLoader {

	public static final Logger LOGGER = LoggerFactory.getLogger(LibrarySnapshotLoader.class);
    public final FileFactory fileFactory;
    public final LookoutFileInputFactory inputFactory;
	public final PidProvider pidProvider;
    public final StatProvider uidProvider;

    public LibrarySnapshotLoader() {
        this.fileFactory = new FileFactory();
        this.inputFactory = new LookoutFileInputFactory();
        this.pidProvider = new PidProvider();
        this.uidProvider = new StatProvider();
    }

	/**
	 * Reads the snapshot for the current process from a per-pid subdirectory of a fixed root. A
	 * missing root or pid directory throws an unchecked RuntimeException. Read or parse failures
	 * throw the checked LibrarySnapshotException.
	 */
	public LibraryStateSnapshot loadSnapshot() throws LibrarySnapshotException {
        if (!fileFactory.newFile(H_2.d(1666677006)).exists()) {
			throw new RuntimeException(H_2.d(1798144873));
		}

        File snapshotRootDir = fileFactory.newFile(H_2.d(1666677006));
        // The subdirectory name is the decimal pid; pid 1234 looks in "1234".
        File file = new File(snapshotRootDir, Integer.toString(android.os.Process.myPid()));

		if (!file.exists()) {
			throw new RuntimeException(file.getAbsolutePath() + H_2.d(1778672112));
		}

		LibraryStateSnapshot snapshot = new LibraryStateSnapshot(file, uidProvider, inputFactory);

		return snapshot;
	}
}
