/*
 * An empty TransitionSet subclass that adds no behavior of its own.
 */
package app.compat;

import androidx.transition.TransitionSet;

public final class PlatformTransitionImpl extends TransitionSet {
}
