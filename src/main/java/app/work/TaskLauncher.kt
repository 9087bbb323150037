package app.work

import androidx.lifecycle.MutableLiveData

object TaskLauncher {

    @JvmStatic
    fun launch(
        tracer: B1.d_2,
        label: String,
        executor: V0.a_2,
        block: () -> Any?
    ): StateHolder {
        // The holder starts at IN_PROGRESS before the work is handed to A.d_2.a.
        val liveData = MutableLiveData<WorkState?>(WorkState.IN_PROGRESS)

        A.d_2.a(
            ResolverWithLifecycle(executor, tracer, label, block, liveData)
        )

        return StateHolder()
    }
}
