package models;

/** The value a clicked list row hands its listener (ClickDispatcher). */
public final class Payload {
    public Object value;
}
