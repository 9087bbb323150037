package ne;

/** Supertype of app.listener.CompletionListener; it declares nothing of its own. */
public interface Logger2 {
}
