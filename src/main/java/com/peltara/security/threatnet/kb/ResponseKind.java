package com.peltara.security.threatnet.kb;

import java.util.Objects;

/**
 * The response an assessment asks for, by id and name as the policy and the databases hold it.
 * The known kinds are the constants; create gives the known kind for its id, or a new one.
 */
public final class ResponseKind {
    public static final ResponseKind NONE = new ResponseKind("none", 0);
    public static final ResponseKind NO_ACTION = new ResponseKind("no_action", 1);
    public static final ResponseKind MONITOR = new ResponseKind("monitor", 2);
    public static final ResponseKind ALERT = new ResponseKind("alert", 3);
    public static final ResponseKind UPDATE = new ResponseKind("update", 4);
    public static final ResponseKind REMOVE = new ResponseKind("remove", 5);
    public static final ResponseKind QUARANTINE = new ResponseKind("quarantine", 6);
    public static final ResponseKind IGNORE = new ResponseKind("ignore", 7);
    public static final ResponseKind UNIGNORE = new ResponseKind("unignore", 8);
    public static final ResponseKind IGNORED_SCAN = new ResponseKind("ignored_scan", 9);
    public static final ResponseKind NO_ASSESSMENT = new ResponseKind("no_assessment", 10);

    private static final ResponseKind[] KNOWN = {NONE, NO_ACTION, MONITOR, ALERT, UPDATE, REMOVE,
            QUARANTINE, IGNORE, UNIGNORE, IGNORED_SCAN, NO_ASSESSMENT};

    private final String name;
    private final int id;

    private ResponseKind(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public static ResponseKind create(int id) {
        for (ResponseKind kind : KNOWN) {
            if (kind.id == id) {
                return kind;
            }
        }
        return new ResponseKind(null, id);
    }

    public static ResponseKind create(String name, int id) {
        ResponseKind known = create(id);
        return known.name != null ? known : new ResponseKind(name, id);
    }

    public String getName() {
        return name;
    }

    public int getID() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResponseKind && ((ResponseKind) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return Objects.toString(name, String.valueOf(id));
    }
}
