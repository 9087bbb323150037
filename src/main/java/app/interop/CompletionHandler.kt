/*
 * A single callback class whose kind chooses the action: 0 cancels a future with false, 1 signals
 * a pending task's completion, and any other value looks up an identifier in a scope resolver.
 */
package app.interop

import futures.CancellableFuture
import kotlin.jvm.internal.Lambda
import scopes.ScopeResolver
import symbols.Identifier
import tasks.PendingTask

class CompletionHandler(
    val target: Any?,
    val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? = when (kind) {
        0 -> {
            // The throwable is ignored in kinds 0 and 1, which return Unit. Only the lookup branch
            // returns a real value.
            val th = obj as Throwable?
            (target as CancellableFuture<*>).cancel(false)
            Unit
        }
        1 -> {
            val th = obj as Throwable?
            (target as PendingTask).onCompletion()
            Unit
        }
        else -> {
            val name = obj as Identifier
            ScopeResolver.lookup(target as ScopeResolver, name)
        }
    }
}
