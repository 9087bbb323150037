/*
 * View model for the splash screen; it only holds the update repository that
 * CheckForUpdatesContinuation uses for its update check.
 */
package app.injection;

import app.ui2.BaseViewModel;

import repository.UpdateRepository;

/** The ViewModel for the splash screen. */
public final class SplashViewModelHolder extends BaseViewModel {

    public final UpdateRepository container;

    public SplashViewModelHolder(UpdateRepository repository) {
        super();
        container = repository;
    }
}
