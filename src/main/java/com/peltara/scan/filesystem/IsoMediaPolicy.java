package com.peltara.scan.filesystem;

import com.peltara.scan.IHeuristic;
import com.peltara.scan.IPolicy;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.ScannerException;
import com.peltara.scan.file.media.iso.IsoMediaValidationHeuristic;

import java.util.Arrays;
import java.util.List;

/**
 * Evaluate common iso media files.
 */
public class IsoMediaPolicy implements IPolicy {
	
	/**
	 * Every instance built with the no-arg constructor shares these same heuristic objects.
	 */
	public static final List<IHeuristic> DEFAULT_HEURISTICS = Arrays.asList(new IHeuristic[] {
			new IsoMediaValidationHeuristic(), 
	});

	public final List<IHeuristic> heuristics;

	/**
	 * Constructor used to create a policy that evaluates iso media files with the given heuristics.
	 */
	public IsoMediaPolicy(List<IHeuristic> heuristics) {
		super();
		// The list is kept as given, not copied.
		this.heuristics = heuristics;
	}
	
	/**
	 * Constructor used to create a policy that uses default heuristics for evaluation of iso media files
	 */
	public IsoMediaPolicy() {
		this(DEFAULT_HEURISTICS);
	}

	/**
	 * Execute this policy to run a series of heuristics on a media file. 
	 *
	 * @param resource the resource to be evaluated
	 * @param ctx the scan context
	 */
	@Override
	public void execute(IScannableResource resource, IScanContext ctx) {
		for (IHeuristic heuristic : heuristics) {
			try {
				// A ScannerException from one heuristic does not stop the rest. Other exceptions
				// propagate.
				heuristic.evaluate(resource, ctx);
			} catch (ScannerException e) {
			}
		}
	}		
}
