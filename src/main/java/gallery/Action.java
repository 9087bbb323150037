package gallery;

/**
 * What the user did on a gallery card: a tap selects it, a double tap opens its image.
 */
public enum Action {
    Tap, DoubleTap
}
