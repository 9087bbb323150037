package model;

/**
 * One comparison of a text field's value between two of its sources.
 */
public final class Comparison {
}
