/*
 * Passes each result the view model emits to the activity's onResult, then finishes the activity.
 */
package com.miterel.biometricselfenrolment.presentation.visatype

import kotlinx.coroutines.flow.FlowCollector

class VisaTypeResultCollector(
    private val activity: VisaTypeActivity,
) : FlowCollector<Pair<Boolean, String>> {

    override suspend fun emit(value: Pair<Boolean, String>) {
        activity.onResult(value)
        activity.finish()
    }
}
