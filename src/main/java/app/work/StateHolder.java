package app.work;

import androidx.lifecycle.LiveData;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The work that TaskLauncher started: state goes from IN_PROGRESS to SUCCESS or a Failure, and
 * result completes with the same outcome.
 */
public final class StateHolder implements WorkState {
    public final LiveData<WorkState.State> state;
    public final ListenableFuture<?> result;

    public StateHolder(LiveData<WorkState.State> state, ListenableFuture<?> result) {
        this.state = state;
        this.result = result;
    }
}
