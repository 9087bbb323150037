/*
 * Hands a list of rules to core.addRules. A null list is skipped, and any Throwable from adding is
 * logged rather than rethrown. Equality and hashing look only at the core, the list size and the
 * first rule. For example, two lists of three rules with the same first rule are equal, even when
 * their other rules differ.
 */
package com.peltara.fsm.task;

import com.peltara.fsm.core.FilePathMonitorRule;
import com.peltara.fsm.core.FsmCore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

import app.strings.NativeCore;

public final class RuleListTask extends CoreTask {

    public static final Logger logger = LoggerFactory.getLogger(RuleListTask.class);

    public final List<FilePathMonitorRule> rules;

    public RuleListTask(FsmCore core, List<FilePathMonitorRule> rules) {
        super(core);
        this.rules = rules;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RuleListTask)) {
            return false;
        }
        RuleListTask that = (RuleListTask) o;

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
            // The null check means a task built without rules does nothing.
            if (rules != null) {
                core.addRules(rules);
            }
        } catch (Throwable e) {
            logger.error(NativeCore.decode(601187700), e);
        }
    }
}
