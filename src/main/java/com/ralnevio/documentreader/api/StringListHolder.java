/*
 * A mutable pair of a string list and a validity flag; values starts as null and valid starts as
 * false.
 */
package com.ralnevio.documentreader.api;

import java.util.ArrayList;

public final class StringListHolder {
    public ArrayList<String> values;
    public boolean valid;
}
