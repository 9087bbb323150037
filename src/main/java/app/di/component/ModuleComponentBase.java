package app.di.component;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Abstract base; a concrete subclass must implement every method of the listed interface.
 */
public abstract class ModuleComponentBase implements d9.b_2.b_3, GeneratedComponent {
}
