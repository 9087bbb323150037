@file:JvmName("CalibrationFlows")

package app.enrolment.actions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/** Java's form of Flow.catch (catch is a Java keyword): [flow], its failures handed to [action]. */
fun <T> catching(flow: Flow<T>, action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> = flow.catch(action)
