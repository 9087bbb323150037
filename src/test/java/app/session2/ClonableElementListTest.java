package app.session2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class ClonableElementListTest {

    @Test
    public void addAllKeepsAnElementThatCannotBeClonedInItsSlot() {
        Record2 uncloneable = new Record2() {
            @Override
            public Object clone() throws CloneNotSupportedException {
                throw new CloneNotSupportedException();
            }
        };
        Record2 plain = new Record2();
        Vector raw = new Vector();
        new ClonableElementList(raw, false).addAll(Arrays.asList(new Element2(uncloneable), new Element2(plain)));
        assertEquals(2, raw.size());
        assertSame(uncloneable, raw.get(0));
        assertNotSame(plain, raw.get(1));
    }
}
