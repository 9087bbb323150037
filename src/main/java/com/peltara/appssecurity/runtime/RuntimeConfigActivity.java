package com.peltara.appssecurity.runtime;

/**
 * Holder of the runtime-config task that the document reader's d_2 runs for its kind 1. Nothing in
 * the first commit builds that kind or shows what the task does, so it does no work.
 */
public final class RuntimeConfigActivity {

    private RuntimeConfigActivity() {
    }

    public static void a() {
    }
}
