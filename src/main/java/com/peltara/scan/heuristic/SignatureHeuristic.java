/*
 * Base for heuristics that look up byte signatures in a SignatureTable. evaluate(byte[], ...)
 * fetches the table's assertion definitions for a signature and builds each one with this
 * heuristic as its source. It gives a SignatureContext holding the signature to the assertions
 * that want one and posts them against the resource. It returns true whenever the table returned
 * definitions, even an empty array, and false for a null signature or no table entry.
 */
package com.peltara.scan.heuristic;

import com.peltara.definition.v3.AssertionFactory;
import com.peltara.definition.v3.SignatureTable;
import com.peltara.detection.AssertionDefinition;
import com.peltara.scan.AssertionContextAware;
import com.peltara.scan.IAssertion;
import com.peltara.scan.IHeuristic;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.PrioritizedHeuristic;
import com.peltara.scan.SignatureContext;

public abstract class SignatureHeuristic extends PrioritizedHeuristic implements IHeuristic {
	
	protected final SignatureTable table;
	
	public SignatureHeuristic(SignatureTable table, int priority) {
		super(priority);
		this.table = table;
	}
	
	public boolean isAssertable() {
		return this.table.isAssertable();
	}
	
	public abstract SignatureHeuristic copy(boolean cloneEntries);
	
	public SignatureTable getTable() {
		return table;
	}

	public boolean evaluate(byte[] signature, IScannableResource resource, IScanContext scanner) {
		if (signature != null) {
			AssertionDefinition[] assertions = table.getAssertionsFor(signature);
	
			if (assertions != null) {
				for (int i = 0; i < assertions.length; i++) {
					// Create assertion object with self-reference to this heuristic
					IAssertion a = AssertionFactory.create(assertions[i], this);
	
					// The cast relies on any assertion that wants SignatureContext also
					// implementing AssertionContextAware.
					if (a.wants(SignatureContext.class))
						((AssertionContextAware) a).setAssertionContext(new SignatureContext(signature));
	
					// Post assertion on current scanned resource
					scanner.assertThat(resource, a);
				}
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Gets the size of the signature table.
	 * @return The size reported by the table of this heuristic.
	 */
	public long getSize() {
		return table.getSize();
	}
}
