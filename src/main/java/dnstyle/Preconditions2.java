package dnstyle;

/**
 * What a capture worker gives back for one job: AbstractBcCodec.createRdn returns it, and each
 * worker's result (the fingerprint session's quality and sharpness results) extends it.
 */
public class Preconditions2 {
}
