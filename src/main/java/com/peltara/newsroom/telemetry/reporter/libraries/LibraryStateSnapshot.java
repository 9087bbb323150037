package com.peltara.newsroom.telemetry.reporter.libraries;

import com.peltara.newsroom.util.StatProvider;
import com.peltara.os.ErrnoException;
import com.peltara.os.Os;
import com.peltara.os.input.LookoutFileInputFactory;
import com.peltara.os.struct.Stat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import app.strings.H_2;

/**
 * Snapshot of one process read from a directory: the directory owner's uid and gid, the process
 * stat line, the loaded paths and one file entry per line. Every read or parse failure becomes
 * LibrarySnapshotException.
 */
public final class LibraryStateSnapshot {

	public static final class ProcessStat {
		public final int    pid;
		public final String  name;
		public final String  state;
		public final int    parentPid;

		/**
		 * Only the first four whitespace-separated tokens are read, in order: pid, name, state and
		 * parent pid. Extra tokens are ignored. A missing token or a non-numeric pid throws
		 * LibrarySnapshotException.
		 */
		public ProcessStat(final String stat) throws LibrarySnapshotException {
            StringTokenizer tokenizer = new StringTokenizer(stat);

			try {
			    pid         = Integer.parseInt(tokenizer.nextToken());
			    name        = tokenizer.nextToken();
			    state       = tokenizer.nextToken();
			    parentPid   = Integer.parseInt(tokenizer.nextToken());
			} catch (final NoSuchElementException e) {
				throw new LibrarySnapshotException(e);
			} catch (final NumberFormatException e) {
				throw new LibrarySnapshotException(e);
			}
		}

        @Override
        public String toString() {
            return new StringBuffer()
                    .append(pid).append(H_2.d(1236483022))
                    .append(name).append(H_2.d(1236483022))
                    .append(state).append(H_2.d(1236483022))
                    .append(parentPid).append(H_2.d(1465611656))
                    .toString();
        }
	}

	public static final class FileEntry {
		public final String owner;
		public final String group;
		public final String mode;
		public final String size;
		public final String modified;
		public final String label;

		/**
		 * The first five fields must each match their pattern, in order. The label is optional and
		 * takes only the next token. Any scanner failure, including a pattern mismatch, becomes
		 * LibrarySnapshotException.
		 */
		public FileEntry(final String entry) throws LibrarySnapshotException {
			final Scanner scanner = new Scanner(entry);

			try {
				owner      = scanner.next(ownerPattern);
			    group      = scanner.next(groupPattern);
			    mode       = scanner.next(modePattern);
			    size       = scanner.next(sizePattern);
			    modified   = scanner.next(pathPattern);
                label      = scanner.hasNext() ? scanner.next() : H_2.d(732428073);
			} catch (final Exception e) {
				throw new LibrarySnapshotException(e);
			}
		}

        @Override
        public String toString() {
            return new StringBuffer()
                    .append(owner).append(H_2.d(62375694))
                    .append(group).append(H_2.d(62375694))
                    .append(mode).append(H_2.d(62375694))
                    .append(size).append(H_2.d(62375694))
                    .append(modified).append(H_2.d(62375694))
                    .append(label).append(H_2.d(2011802605))
                    .toString();
        }
	}

	public final int							  uid;
	public final int							  gid;
	public final ProcessStat				processStat;
	public final ArrayList<String>  loadedPaths;
	public final ArrayList<FileEntry>	fileEntries;

	public LibraryStateSnapshot(
	        final File snapshotDir,
            final StatProvider owner,
            final LookoutFileInputFactory inputFactory
	) throws LibrarySnapshotException {
		try {
		    // lstat describes the directory itself without following a symbolic link, and uid and
		    // gid come from it.
		    final Stat stat = Os.lstat(snapshotDir.getAbsolutePath());
		    uid = stat.getUid();
		    gid = stat.getGid();
		} catch (final ErrnoException e) {
			throw new LibrarySnapshotException(e);
		}

		// Load paths
		final File pathsFile = new File(snapshotDir, H_2.d(320864478));
		loadedPaths = new ArrayList<String>();

		BufferedReader pathsReader = null;

		try {
            pathsReader = new BufferedReader(inputFactory.getFileReader(pathsFile));
			// Only the first line is read; all paths sit on it, separated by NUL characters. An
			// empty file leaves loadedPaths empty.
			final String pathsText = pathsReader.readLine();

			if (pathsText != null) {
                // split drops trailing empty strings, so "a\0b\0" yields the two paths a and b.
                final String[] filePaths = pathsText.split("\0");
				loadedPaths.addAll(Arrays.asList(filePaths));
			}
		} catch (final FileNotFoundException e) {
			throw new LibrarySnapshotException(e);
		} catch (final IOException e) {
			throw new LibrarySnapshotException(e);
		} finally {
			// A close error is ignored because the content has already been read, or the load is
			// already failing with a different exception.
			if (pathsReader != null) {
				try {
					pathsReader.close();
				} catch (final IOException e) {
					// Do nothing here
				}
			}
		}

		// Load process stat
		final File processFile = new File(snapshotDir, H_2.d(1456293150));
		BufferedReader processReader = null;

		try {
            processReader = new BufferedReader(inputFactory.getFileReader(processFile));
			// Only the first line of the stat file is parsed.
			final String processText = processReader.readLine();
			processStat = new ProcessStat(processText);
		} catch (final FileNotFoundException e) {
			throw new LibrarySnapshotException(e);
		} catch (final IOException e) {
			throw new LibrarySnapshotException(e);
		} finally {
			if (processReader != null) {
				try {
					processReader.close();
				} catch (final IOException e) {
					// Do nothing here
				}
			}
		}

		// Load file entries
		final File entriesFile = new File(snapshotDir, H_2.d(2146651941));
		fileEntries = new ArrayList<FileEntry>();

		BufferedReader entriesReader = null;

		try {
            entriesReader = new BufferedReader(inputFactory.getFileReader(entriesFile));

			String entry = null;

			// One FileEntry is built per line. The first malformed line aborts the whole snapshot.
			while ((entry = entriesReader.readLine()) != null) {
				fileEntries.add(new FileEntry(entry));
			}
		} catch (final FileNotFoundException e) {
			throw new LibrarySnapshotException(e);
		} catch (final IOException e) {
			throw new LibrarySnapshotException(e);
		} finally {
			if (entriesReader != null) {
				try {
					entriesReader.close();
				} catch (final IOException e) {
					// Do nothing here
				}
			}
		}
	}

	@Override
	public String toString() {
		final StringBuffer buffer = new StringBuffer(H_2.d(1677613255));


		buffer.append(processStat);
		buffer.append(H_2.d(1890084414));

		for (final String path : loadedPaths) {
			buffer.append(path);
			buffer.append(H_2.d(1142282196));
		}

		buffer.append(H_2.d(971475006));
		buffer.append(uid);
		buffer.append(H_2.d(862101960));
		buffer.append(gid);
		buffer.append(H_2.d(982437734));

		for (final FileEntry entry : fileEntries) {
			buffer.append(entry);
		}

		return buffer.toString();
	}

    public static final Pattern ownerPattern = java.util.regex.Pattern.compile(H_2.d(406902958));
	public static final Pattern groupPattern = java.util.regex.Pattern.compile(H_2.d(300130867));
	public static final Pattern modePattern = java.util.regex.Pattern.compile(H_2.d(1091151480));
	public static final Pattern sizePattern = java.util.regex.Pattern.compile(H_2.d(1044629494));
	public static final Pattern pathPattern = java.util.regex.Pattern.compile(H_2.d(823187593));
}
