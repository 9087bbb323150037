/*
 * Answers whether a small UTF-8 text file contains any of four keywords, reading it line by line
 * and matching each lowercased line by substring.
 */
package com.peltara.appssecurity.security;

import android.content.Context;

import com.peltara.androidcommons.util.LookoutCharsets;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.utils.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import app.strings.NativeCore;

/**
 * Checks whether a file contains any of a fixed set of keywords.
 */
public final class KeywordFileScanner
{
	public static final Logger logger = LoggerFactory.getLogger(KeywordFileScanner.class);

	/**
	 * Size cap in bytes for the file-length check, also used as the reader's buffer size.
	 */
	private static final int MAX_INPUT_SIZE = 4096;

	public final Context appContext;

	public KeywordFileScanner(Context context)
	{
		appContext = context.getApplicationContext();
	}

	public static boolean containsKeywords(final File file) throws IOException
	{
		final String[] words = {
			NativeCore.get(404874272),
			NativeCore.get(990957810),
			NativeCore.get(116169880),
			NativeCore.get(1626734092)
		};
		// Files above the size limit are not read and count as a match.
		if (file.length() > MAX_INPUT_SIZE)
		{
			return true;
		}
		boolean containsKeyword = false;
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), LookoutCharsets.UTF_8),
							MAX_INPUT_SIZE);
			String line;
			while ((line = reader.readLine()) != null)
			{
				// Lowercasing with Locale.US keeps matching independent of the device locale. The
				// keywords are compared as given, so only lowercase keywords can ever match.
				final String lower = line.toLowerCase(Locale.US);
				for (final String word : words)
				{
					// Scanning goes on after a hit, so a file under the cap is always read to its
					// end. An empty file returns false.
					if (lower.contains(word))
					{
						containsKeyword = true;
					}
				}
			}
		}
		finally
		{
			// The reader is closed even when reading throws, and the IOException still reaches the
			// caller.
			IOUtils.closeQuietly(reader);
		}
		return containsKeyword;
	}
}
