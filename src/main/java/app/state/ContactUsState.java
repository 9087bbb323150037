package app.state;

/** Whether a form's image or attachment slot holds a picked file yet (Empty until one is chosen). */
public enum ContactUsState {
    Empty,
    Filled
}
