package app.passportdetails

import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity
import app.flow.FlowBuilder
import app.flow.FlowProducer

class PassportInfoLoader(private val activity: PassportDetailsActivity) {
    suspend fun load() {
        val viewModel = activity.viewModel
        val passportInfo = activity.passportInfo
        // This builds the flow from DoneClickCoroutine and the view model action, then collects
        // its states into StateCollector.
        FlowProducer(
            FlowBuilder(DoneClickCoroutine(viewModel, passportInfo)),
            DoneClickFlowAction(viewModel)
        ).collect(StateCollector(activity))
    }
}
