package app.payment.settings;

/** How a checkout input field takes its text; the validators give DEFAULT. */
public enum InputMode {
    DEFAULT
}
