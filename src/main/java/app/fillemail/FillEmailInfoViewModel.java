package app.fillemail;

import Ya.q_2;
import Ya.s_2;

import app.audit.LoginHandler;
import app.ui2.BaseViewModel;

/**
 * Holds the repository and two flows; the send coroutines read repository and push API errors into
 * eventFlow.
 */
public final class FillEmailInfoViewModel extends BaseViewModel {
    public final q_2 eventFlow;
    public final q_2 stateFlow;
    public final LoginHandler repository;

    public FillEmailInfoViewModel(LoginHandler repositoryImpl) {
        this.repository = repositoryImpl;
        this.stateFlow = s_2.a();
        this.eventFlow = s_2.a();
    }
}
