package app.work

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import app.util3.CommonUtils
import java.util.concurrent.Executor

object TaskLauncher {

    @JvmStatic
    fun launch(
        tracer: CommonUtils,
        label: String,
        executor: Executor,
        block: () -> Any?
    ): StateHolder {
        // The holder starts at IN_PROGRESS before the work is handed to the future adapter.
        val liveData = MutableLiveData<WorkState.State?>(WorkState.IN_PROGRESS)

        val future = CallbackToFutureAdapter.getFuture(
            ResolverWithLifecycle(executor, tracer, label, block, liveData)
        )

        return StateHolder(liveData, future)
    }
}
