package supportticket;

/**
 * Fragment injector of the support-ticket sheet, implemented by FragmentComponent. The sheet has nothing to inject, so it has no members.
 */
public interface TicketListener {
}
