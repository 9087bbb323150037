/*
 * Runs each heuristic in a static list, currently only the ID3 tag validation heuristic, against a
 * resource and its scan context in list order.
 */
package com.peltara.appssecurity.scan;

import com.peltara.scan.IHeuristic;
import com.peltara.scan.IPolicy;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.ScannerException;
import com.peltara.scan.file.media.id3.Id3TagValidationHeuristic;
import org.slf4j.LoggerFactory;

import java.util.Arrays;
import java.util.List;

public final class HeuristicPolicy implements IPolicy {
   /**
    * Built once by the static block and shared by every instance.
    */
   public static final List<IHeuristic> heuristics;

   static {
      LoggerFactory.getLogger(Id3TagValidationHeuristic.class);
      heuristics = Arrays.asList(new IHeuristic[]{new Id3TagValidationHeuristic()});
   }

   @Override
   public final void execute(IScannableResource resource, IScanContext context) {
      for(IHeuristic heuristic : heuristics) {
         try {
            // A ScannerException is swallowed so later heuristics still run, but unchecked
            // exceptions propagate.
            heuristic.evaluate(resource, context);
         } catch (ScannerException e) {
            // a failing heuristic does not stop the remaining ones
         }
      }

   }
}
