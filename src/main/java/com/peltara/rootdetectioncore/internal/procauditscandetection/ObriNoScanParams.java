/*
 * Immutable value holding a uid, pid, session id, enforcing flag and exit code, with equality,
 * hashing and a text form all built from those five fields.
 */
package com.peltara.rootdetectioncore.internal.procauditscandetection;

import app.interop.HashCombiner;
import text.StringBuilders;
import app.strings.H_2;

public final class ObriNoScanParams {

    public final int uid;
    public final int pid;
    public final int sessionId;
    public final boolean enforcing;
    public final int exitCode;

    public ObriNoScanParams(int uid, int pid, int sessionId, boolean enforcing, int exitCode) {
        this.uid = uid;
        this.pid = pid;
        this.sessionId = sessionId;
        this.enforcing = enforcing;
        this.exitCode = exitCode;
    }

    public int getUid() {
        return uid;
    }

    public int getPid() {
        return pid;
    }

    public int getSessionId() {
        return sessionId;
    }

    public boolean isEnforcing() {
        return enforcing;
    }

    public int getExitCode() {
        return exitCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // This also returns false for null, and because the class is final no subclass can make
        // equality asymmetric.
        if (!(other instanceof ObriNoScanParams)) {
            return false;
        }

        ObriNoScanParams otherResult = (ObriNoScanParams) other;

        if (this.uid != otherResult.uid) {
            return false;
        }

        if (this.pid != otherResult.pid) {
            return false;
        }

        if (this.sessionId != otherResult.sessionId) {
            return false;
        }

        if (this.enforcing != otherResult.enforcing) {
            return false;
        }

        if (this.exitCode != otherResult.exitCode) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from uid times 31 (uid 2 gives 62), folds in pid and sessionId through
        // HashCombiner, then adds 1 or 0 for enforcing and multiplies by 31 again; exitCode is
        // added last without a multiplier. Only the fields compared in equals feed in.
        int result = Integer.hashCode(uid) * 31;
        result = HashCombiner.combine(pid, result, 31);
        result = HashCombiner.combine(sessionId, result, 31);
        result = (result + (enforcing ? 1 : 0)) * 31;

        return Integer.hashCode(exitCode) + result;
    }

    @Override
    public String toString() {
        String firstPart = H_2.d(380780155);
        String secondPart = H_2.d(1104514529);
        // Fields appear in the order uid, pid, sessionId, enforcing, exitCode, each after its own
        // fixed label string.
        return StringBuilders.finish(
                StringBuilders.newBuilderWithInt(uid, H_2.d(1743762096), firstPart)
                        .append(pid).append(secondPart)
                        .append(sessionId)
                        .append(H_2.d(428607954))
                        .append(enforcing)
                        .append(H_2.d(1725949714)),
                exitCode, H_2.d(1995718318));
    }
}
