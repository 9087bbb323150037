package app.coroutines;

import java.util.concurrent.CancellationException;

/**
 * ChildContinuation.z returns true for this type without calling v.
 */
public final class JobCancelledException extends CancellationException
{
}
