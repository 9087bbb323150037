/*
 * Hands a list of rules to core.startMonitoring. If anything is thrown, it logs the error and
 * shuts the core down with shutdown(false). Equality and hashing look only at the core, the list
 * size and the first rule. For example, two lists of the same length that share a first rule
 * compare equal.
 */
package com.peltara.fsm.task;

import com.peltara.fsm.core.FilePathMonitorRule;
import com.peltara.fsm.core.FsmCore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

import app.strings.NativeCore;

public final class RuleRefreshTask extends CoreTask {

    public static final Logger logger = LoggerFactory.getLogger(RuleRefreshTask.class);

    public final List<FilePathMonitorRule> rules;

    public RuleRefreshTask(FsmCore core, List<FilePathMonitorRule> rules) {
        super(core);
        this.rules = rules;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RuleRefreshTask)) {
            return false;
        }
        RuleRefreshTask that = (RuleRefreshTask) o;

        boolean bothNull = rules == null && that.rules == null;
        boolean classesAreEqual = super.equals(o);

        return bothNull
                ? classesAreEqual
                : (classesAreEqual
                && that.rules.size() == rules.size()
                && that.rules.get(0).equals(rules.get(0)));
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The hash mixes the first rule's hash, the core-based hash times 31, and the list size. A
        // null list keeps just the core hash.
        result = (rules != null ? rules.get(0).hashCode() + 31 * result + rules.size() : result);
        return result;
    }

    @Override
    public void run() {
        try {
            // The list goes to startMonitoring as is, with no null check here.
            core.startMonitoring(rules);
        } catch (Throwable e) {
            logger.error(NativeCore.decode(1526366788), e);
            // Any failure to start monitoring, including an Error, shuts the core down.
            core.shutdown(false);
        }
    }
}
