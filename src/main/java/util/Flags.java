package util;

import java.util.ArrayList;
import java.util.List;

/** The shared flag list that ResourceDataTable2.deleteByUri reads; nothing fills it. */
public final class Flags {
    public static final List<Boolean> values = new ArrayList<>();

    private Flags() {
    }
}
