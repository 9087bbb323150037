package com.telvenor.aaprintscannercalibration;

import java.util.ArrayList;
import settings.ScanSettings;
import strings.LookupKt;

// ----------------------------------------------------------------------------
// SectionStabilityTracker
// Multi-section digit-by-digit collector.
//
// Each digit follows a fixed target sequence from left to right.
// The tracker advances when enough sample values land in the expected zone
// for the current digit.
// The digit value is fixed by target matching, NOT refined by averaging.
// The quality threshold loosens as time passes.
// ---------------------------------------------------------------------------
public final class SectionStabilityTracker
{
	/**
	 * Eight targets per card type, read left to right. Unlisted types get a single target of 0.
	 */
	public final int targetValues[];             // Fixed target for each digit
	public final int hitCounts[];                // Hits per digit
	public final int requiredHits;               // Hits needed to advance
	public final ArrayList<ScanSample2> samples = new ArrayList<>(); // Samples of the current digit
	public int scoreCutoff = 80;                 // Current minimum score (relaxes over time)
	public final long startTimeMillis = System.currentTimeMillis();
	public final boolean[] sectionDone;          // Track completed sections
	public int sectionIndex;                     // Currently active digit

	public float scaleFactor = 1.0f;             // Scale factor

	// ----------------------------------------------------------------------
	public SectionStabilityTracker()
	{
		super();

		// Front-end scan setting, not used further
		boolean frontEndEnabled = ScanSettings.frontEndScanEnabled;

		// Define target sequences per card type
		switch (ScanSettings.cardType)
		{
			case CreditCard:
				targetValues = new int[]{400, 350, 270, 200, 225, 325, 375, 400};
				break;
			case Passport:
				targetValues = new int[]{250, 225, 200, 150, 175, 215, 235, 250};
				break;
			case Target:
				targetValues = new int[]{550, 500, 400, 285, 350, 450, 500,  550};
				break;
			default:
				targetValues = new int[]{0};
				break;
		}

		// Create hit counters for each digit window
		hitCounts = new int[targetValues.length];
		// Three accepted hits advance a digit. Hits need not be consecutive, and rejected samples
		// do not reset the count.
		requiredHits = 3;
		sectionDone = new boolean[targetValues.length];

		// Defaults
		sectionIndex  = 0;
		scaleFactor   = 1.0f;
	}

	// ----------------------------------------------------------------------
	// Calculate expected target, relaxing the threshold over time
	// ----------------------------------------------------------------------
	public int getCurrentTarget()
	{
		// Calling this also relaxes scoreCutoff, to 70 after 10 s and 65 after 20 s.
		synchronized (this)
		{
			long elapsed = System.currentTimeMillis() - startTimeMillis;
			if (elapsed >= 20000)
				scoreCutoff = 65;
			else if (elapsed >= 10000)
				scoreCutoff = 70;
			else if (elapsed >= 5000)
				scoreCutoff = 80;

			if (sectionIndex < 0 || sectionIndex >= targetValues.length)
			{
				// Give a value that no sample will match
				return -999;
			}
			return targetValues[sectionIndex];
		}
	}

	// ----------------------------------------------------------------------
	// Add sample.
	// Determine whether the sample falls in the current digit window.
	//
	// Returns true when the current digit has collected enough hits
	// and the tracker advanced to the next digit.
	// ----------------------------------------------------------------------
	public boolean addSample(ScanSample2 sample)
	{
		synchronized (this)
		{
			sample.threshold = scoreCutoff;

			// Do not add more samples to completed digits
			boolean done;

			synchronized (this)
			{
				// The nested lock on the same object is reentrant.
				done = sectionIndex >= targetValues.length;
			}
			if (done)
			{
				sample.hitIndex = -1;
				return false;

			}

			// Samples are stored before the tolerance check, so rejected samples are included in
			// the logged statistics.
			samples.add(sample);

			sample.hitIndex = -1;

			// Compare sample value to the current expected target
			int expected = getCurrentTarget();
			// sample.threshold was stamped before getCurrentTarget() updated the cutoff, so it may
			// differ from the cutoff used just below. The tolerance is ±35: the first CreditCard
			// digit (400) accepts 365 to 435.
			int deviation = Math.abs(expected - sample.value);

			// Accept only if within tolerance of the target
			if ((sample.quality < scoreCutoff) || (deviation > 35))
				return false;        // Value does not match this digit - ignore

			// Accept this as a valid hit
			hitCounts[sectionIndex]++;

			// Has this digit reached its required number of hits?
			if (hitCounts[sectionIndex] >= requiredHits)
			{
				long completeTime = System.currentTimeMillis();
				// Report statistics of the collected samples to the log
				synchronized (this)
				{
					if (samples != null && samples.size() > 0)
					{
						int idx;
						if (sectionIndex >= 0 && sectionIndex < targetValues.length)
						{
							expected = targetValues[sectionIndex];
							// Mean and population variance of score over every sample since the
							// last advance, with null entries counted in n.
							float value = 0.0f;
							for (idx = 0; idx < samples.size(); idx++)
							{
								ScanSample2 s = samples.get(idx);
								if (s != null)
									value += s.score;
							}
							value /= samples.size();
							// Variance is average of squared errors from mean
							float vary = 0.0f;
							for (idx = 0; idx < samples.size(); idx++)
							{
								ScanSample2 s = samples.get(idx);
								if (s != null)
								{
									float eww = value - s.score;
									vary += (eww * eww);
								}
							}
							vary /= samples.size();
							// Square root of variance is standard deviation
							float eps = (float) Math.sqrt(vary);

							NativeLib.DebugLog.log(
									LookupKt.lookup(28074),
									LookupKt.lookup(28075),
									NativeLib.DebugLog.Level.ApiDebug,
									LookupKt.lookup(28076) + expected + LookupKt.lookup(28077) + value
											+ LookupKt.lookup(28078) + vary + LookupKt.lookup(28079) + eps);
						}
					}
				}

				// Advance to the next digit
				do
				{
					// The do-while always advances at least one section, then skips any flagged in
					// sectionDone.
					sectionIndex++;
				}
				while ((sectionIndex) < targetValues.length && sectionDone[sectionIndex]);
				// Reset the collected samples for the next digit
				samples.clear();
				// The list is final and cleared in place, so no samples are kept across digits.
				return true;
			}
		}
		return false;
	}
}
