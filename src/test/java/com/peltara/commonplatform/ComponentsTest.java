package com.peltara.commonplatform;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;

/** Every SDK module reaches the host's component through Components.from, and its two refusals. */
public class ComponentsTest {

    interface OtherComponent extends AndroidComponent {
    }

    @After
    public void clearProvider() {
        Components.setComponentProvider(null);
    }

    @Test
    public void fromRefusesWithoutAProviderAndForAnUnimplementedType() {
        try {
            Components.from(AndroidComponent.class);
            fail("no provider set");
        } catch (IllegalStateException expected) {
            // set the provider first
        }

        AndroidComponent component = () -> null;
        Components.setComponentProvider(() -> component);
        assertSame(component, Components.from(AndroidComponent.class));
        try {
            Components.from(OtherComponent.class);
            fail("the component does not implement OtherComponent");
        } catch (IllegalArgumentException expected) {
            // the component must implement the asked type
        }
    }
}
