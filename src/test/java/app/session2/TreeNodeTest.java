package app.session2;

import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.StringTokenizer;

import org.junit.Test;

public class TreeNodeTest {

    @Test
    public void anEmptyOrSpentPathFindsNoNode() {
        TreeNode root = new TreeNode(null, "root", 0);
        assertNull(root.resolveNext(new ItemCursor(null)));
        assertNull(root.resolveNext(new ItemCursor(Collections.<String>emptyList())));
        assertNull(root.resolve(new StringTokenizer("", "/"), true, false));
    }
}
