package app.fenvoza.attachments;

/**
 * Fragment injector of the attachments screen, implemented by FragmentComponent. The screen has nothing to inject, so it has no members.
 */
public interface AttachmentsPanel {
}
