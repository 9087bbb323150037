package actions;

/**
 * What a ResultSink is handed (DispatchConsumer's other kinds); MultiplexConsumer's other kinds
 * hand it an action code.
 */
public interface ActionHandler {
    void handleAction(Integer action);
}
