package com.peltara.androidcommons.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread it makes after the given name, with a running number after the first.
 */
public class NamedThreadFactory implements ThreadFactory {

    public final String name;
    public final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        int n = count.incrementAndGet();
        return new Thread(runnable, n == 1 ? name : name + "-" + n);
    }
}
