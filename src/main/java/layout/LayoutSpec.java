package layout;

/**
 * The argument of AbstractBcCodec.createRenderer and createTextMetrics; no subclass gives either.
 */
public class LayoutSpec {
}
