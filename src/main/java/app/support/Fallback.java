package app.support;

/**
 * The value an absent optional falls back on; a present one (PresentOptional.applyTo) never asks.
 */
public interface Fallback {
}
