package app.session2;

import java.util.ArrayList;

/** A list of strings that a tokenizer fills. */
public class StringList extends ArrayList<String> {
}
