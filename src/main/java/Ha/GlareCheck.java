package Ha;

/**
 * One check on a page: its type (0 is the glare check) and its result (0 failed, 1 passed,
 * 2 not done).
 */
public final class GlareCheck {
    public int type;
    public int result = 2;
}
