package app.coroutines;

import java.util.concurrent.CancellationException;

/**
 * ChildContinuation.childCancelled returns true for this type without calling cancelImpl.
 */
public final class JobCancelledException extends CancellationException
{
}
