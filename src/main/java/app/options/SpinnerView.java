package app.options;

/**
 * The secondary part of a LoadOptions, left null by its two-argument constructor. No member of it
 * is read yet.
 */
public final class SpinnerView {
}
