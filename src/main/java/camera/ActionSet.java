/*
 * Named HashSet of action strings that BaseActivity.getIntentActions fills and returns.
 */
package camera;

import java.util.HashSet;

public final class ActionSet extends HashSet<String> {
}
