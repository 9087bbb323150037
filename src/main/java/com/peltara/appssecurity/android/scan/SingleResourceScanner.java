/*
 * Holds one resource for a policy scanner subclass. The constructor calls SecurityDB.getInstance()
 * but keeps no reference to the result.
 */
package com.peltara.appssecurity.android.scan;

import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.scan.IScannableResource;

public abstract class SingleResourceScanner extends AbstractPolicyScanner {
    
    public IScannableResource resource;
    
    public SingleResourceScanner() {
        SecurityDB.getInstance();
    }
}
