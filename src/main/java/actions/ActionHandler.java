package actions;

/** What a ResultSink is handed (DispatchConsumer's other kinds); nothing calls a member of it. */
public interface ActionHandler {
}
