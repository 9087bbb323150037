package Ha;

import java.util.ArrayList;

/**
 * The glare checks made on one page of the document.
 */
public final class GlareResult {
    public int pageIndex;
    public final ArrayList<GlareCheck> checks = new ArrayList<>();
}
