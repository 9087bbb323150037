package com.telvenor.aaprintscannercalibration;

import java.util.ArrayList;
import settings.ScanSettings;
import strings.LookupKt;

// ----------------------------------------------------------------------------
// ScanStabilityTracker
// Collects samples within a tolerance of a single target value chosen by
// card type. Once enough good samples have been collected, the group is
// stored, the statistics of its samples are logged and the tracker is
// complete.
// ---------------------------------------------------------------------------
public final class ScanStabilityTracker
{
	/**
	 * One entry means one group. hitCounts is sized from this length, and isComplete() is true
	 * once groupIndex reaches it.
	 */
	public static final float unitWeights[] = {
			1.0f
	};
	public final float fallbackValue = -1.0f;		// value returned once complete
	public final int targetValue;					// target value to reach to be complete
	public final int hitCounts[];					// hit counter per group
	public final int requiredHits;					// number of hits required to accept
	public final ArrayList<ScanSample2> sampleGroups[] = new ArrayList[1];
	public ArrayList<ScanSample2> samples = new ArrayList<>();
	/**
	 * Starts at 80. updateScoreCutoff() lowers it to 70 after 10 s and to 65 after 20 s of tracker
	 * age.
	 */
	public int scoreCutoff = 80;					// minimum sample quality (relaxes over time)
	public final long startTimeMillis = System.currentTimeMillis();
	public int groupIndex;							// active group index

	// ----------------------------------------------------------------------
	public ScanStabilityTracker()
	{
		super();

		// Unused allocations
		new ArrayList<ScanSample2>();
		new ArrayList<ScanSample2>();

		// Front-end scan setting, not used further
		boolean frontEndEnabled = ScanSettings.frontEndScanEnabled;

		// Target by card type
		switch (ScanSettings.cardType)
		{
			case Passport:
				// Each card type has one target value. Unlisted types get 0.
				targetValue = 150;
				break;
			case CreditCard:
				targetValue = 250;
				break;
			case Target:
				targetValue = 300;
				break;
			default:
				targetValue = 0;
				break;
		}

		// Create hit counters for each group
		hitCounts = new int[unitWeights.length];
		requiredHits = 5;

		// Defaults
		groupIndex = 0;
	}

	// ----------------------------------------------------------------------
	// Calculate quality threshold based on elapsed time
	// ----------------------------------------------------------------------
	public void updateScoreCutoff()
	{
		long elapsed = System.currentTimeMillis() - startTimeMillis;
		// The longest interval is tested first, so the first match wins. For example, 12 s elapsed
		// gives 70.
		if (elapsed >= 20000)
			scoreCutoff = 65;
		else if (elapsed >= 10000)
			scoreCutoff = 70;
		else if (elapsed >= 5000)
			scoreCutoff = 80;
	}

	// ----------------------------------------------------------------------
	// Completed if all groups are done
	// ----------------------------------------------------------------------
	public boolean isComplete()
	{
		boolean rc;
		synchronized (this)
		{
			rc = groupIndex >= unitWeights.length;
		}
		return rc;
	}

	// ----------------------------------------------------------------------
	// Calculate weight
	// Returns the fallback value if complete,
	// or the weight of the current group if not complete
	// ----------------------------------------------------------------------
	public float getCurrentWeight()
	{
		synchronized (this)
		{
			updateScoreCutoff();

			// Java monitors are reentrant, so calling isComplete() while holding the lock, and the
			// nested synchronized blocks below, do not deadlock.
			if (isComplete())
				return fallbackValue;

			if (groupIndex >= 0 && groupIndex < unitWeights.length)
				return unitWeights[groupIndex];

			// Reached only if groupIndex is negative. A complete tracker returns fallbackValue
			// (-1) above.
			return -999.0f;
		}
	}

	// ----------------------------------------------------------------------
	// Add sample.
	// param sample the sample to add
	// return true if new hit is collected and good to go
	// ----------------------------------------------------------------------
	public boolean addSample(ScanSample2 sample)
	{
		synchronized (this)
		{
			// The threshold is stamped before the completeness check, so ignored samples still
			// record the cutoff in force.
			sample.threshold = scoreCutoff;
			sample.hitIndex = -1;

			// If already complete, ignore further samples
			if (isComplete())
				return false;

			// Samples are stored before the tolerance check, so rejected samples are also part of
			// the group and its logged statistics.
			samples.add(sample);

			// Deviation in distance from the sample to the target
			int currentTarget;

			synchronized (this)
			{
				updateScoreCutoff();
				currentTarget = targetValue;
			}
			// The tolerance is ±50. With the Passport target 150, values 100 to 200 pass.
			int deviation = Math.abs(currentTarget - sample.value);

			// Accept only if within tolerance
			if ((sample.quality < scoreCutoff) || (deviation > 50))
				return false;

			// Accept this as a valid hit
			hitCounts[groupIndex]++;

			// Has this group reached its required number of hits?
			if (hitCounts[groupIndex] >= requiredHits)
			{
				long completeTime = System.currentTimeMillis();
				// Report statistics of the collected samples to the log
				synchronized (this)
				{
					if (samples != null && samples.size() > 0 && groupIndex >= 0 && groupIndex < unitWeights.length)
					{
						// Mean and population variance of score. Both divide by the full list
						// size, so null entries still count toward n. For example, scores 80 and
						// 90 give mean 85, variance 25 and deviation 5.
						float value = 0.0f;
						for (int i = 0; i < samples.size(); i++)
						{
							ScanSample2 s = samples.get(i);
							if (s != null)
								value += s.score;
						}
						value /= samples.size();
						float vary = 0.0f;
						for (int i = 0; i < samples.size(); i++)
						{
							ScanSample2 s = samples.get(i);
							if (s != null)
							{
								float eww = value - s.score;
								vary += (eww * eww);
							}
						}
						vary /= samples.size();
						float eps = (float) Math.sqrt(vary);
						// getCurrentWeight() is read before groupIndex advances, so it reports the
						// finished group's weight rather than the fallback.
						NativeLib.DebugLog.log(LookupKt.lookup(28201),
								LookupKt.lookup(28202),
								NativeLib.DebugLog.Level.ApiDebug,
								LookupKt.lookup(28203) + targetValue + LookupKt.lookup(28204) + getCurrentWeight()
										+ LookupKt.lookup(28205) + value + LookupKt.lookup(28206) + vary
										+ LookupKt.lookup(28207) + eps);
					}
				}

				// The stored group keeps this list. A fresh list is created so later samples do
				// not alter it.
				sampleGroups[groupIndex] = samples;
				samples = new ArrayList<>();
				// Past the last group, addSample returns false and getCurrentWeight returns -1.
				groupIndex++;

				return true;
			}
		}

		return false;
	}
}
