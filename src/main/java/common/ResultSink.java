package common;

import actions.ActionHandler;

/** Takes the handler that DispatchConsumer holds (its kinds other than 0 and 1). */
public interface ResultSink {
    void handle(ActionHandler handler);
}
