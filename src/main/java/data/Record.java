package data;

/**
 * A record made on demand by a {@link camera.ResultQueue}.
 */
public class Record {
}
