package app.pages;

import app.docreader.PageOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The reader's scenarios as the licence response lists them (the reader's start task adds them),
 * looked up by name.
 */
public final class PageOptionsResolver {
    public static final List<PageOptions> scenarios = new CopyOnWriteArrayList<>();

    private PageOptionsResolver() {
    }

    /** The scenario with exactly this name, or null when none is loaded under it. */
    public static PageOptions resolve(String name) {
        for (PageOptions scenario : scenarios) {
            if (scenario.name.equals(name)) {
                return scenario;
            }
        }
        return null;
    }
}
