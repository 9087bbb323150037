/*
 * Defines the state values reported for work: shared SUCCESS and IN_PROGRESS instances, plus a
 * Failure that carries the thrown error.
 */
package app.work;

public interface WorkState {
    public static final State.Success SUCCESS = new State.Success();
    public static final State.InProgress IN_PROGRESS = new State.InProgress();

    public static abstract class State {

        public static final class Failure extends State {
            public final Throwable throwable;

            public Failure(Throwable th) {
                this.throwable = th;
            }

            @Override
            public final String toString() {
                // The text is FAILURE followed by the throwable's message in parentheses, and it
                // shows null there when the throwable has no message.
                return "FAILURE (" + throwable.getMessage() + ")";
            }
        }

        public static final class InProgress extends State {
            @Override
            public final String toString() {
                return "IN_PROGRESS";
            }
        }

        public static final class Success extends State {
            @Override
            public final String toString() {
                return "SUCCESS";
            }
        }
    }
}
