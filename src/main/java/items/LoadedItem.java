package items;

/** An item collected by DispatchConsumer kind 1; nothing reads a member of it. */
public final class LoadedItem {
}
