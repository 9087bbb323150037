/*
 * Wraps a single ResultCallback in a final field for passing along.
 */
package app.audit;

public final class StepResult {

    public final callback.ResultCallback result;

    public StepResult(callback.ResultCallback resultCallback) {
        this.result = resultCallback;
    }
}
