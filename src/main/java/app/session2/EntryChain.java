package app.session2;

/** The chain that holds a queue's timed entries. */
public class EntryChain {

    public final LinkedChain sentinel = new LinkedChain();
}
