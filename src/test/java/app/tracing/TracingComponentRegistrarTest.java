/*
 * Runs TracingComponentRegistrar over a registrar of three components. The first is named and has
 * extra interfaces, a dependency, a published event and the eager flag, the second is an unnamed
 * value component, and the third is a named factory that throws. Named components get a
 * TraceWrapper factory and keep every other attribute, while the unnamed one passes through as the
 * same instance.
 */
package app.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TracingComponentRegistrarTest {

    @Test
    public void wrapsNamedFactoriesInATrace() {
        Component<String> named = Component.builder(String.class, CharSequence.class).name("lib")
                .add(Dependency.required(Integer.class)).alwaysEager().publishes(Long.class)
                .factory(c -> "made").build();
        Component<Integer> unnamed = Component.of(1, Integer.class);
        Component<Double> failing = Component.builder(Double.class).name("bad")
                .factory(c -> { throw new IllegalStateException("boom"); }).build();
        ComponentRegistrar registrar = () -> Arrays.asList(named, unnamed, failing);

        List<Component<?>> result = new TracingComponentRegistrar().processRegistrar(registrar);

        assertEquals(3, result.size());
        Component<?> wrapped = result.get(0);
        assertTrue(wrapped.getFactory() instanceof TraceWrapper);
        assertEquals("lib", wrapped.getName());
        assertEquals(named.getProvidedInterfaces(), wrapped.getProvidedInterfaces());
        assertEquals(named.getDependencies(), wrapped.getDependencies());
        assertEquals(named.getPublishedEvents(), wrapped.getPublishedEvents());
        assertTrue(wrapped.isAlwaysEager());
        assertEquals("made", wrapped.getFactory().create(null));
        // ShadowTrace keeps ended sections, so finding "lib" there shows that create ran inside a
        // section named after the component and closed it.
        assertTrue(ShadowTrace.getPreviousSections().contains("lib"));
        assertSame(unnamed, result.get(1));

        assertThrows(IllegalStateException.class, () -> result.get(2).getFactory().create(null));
        // No section is left open after the factory throws, so the wrapper ends its section on the
        // failure path as well.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }
}
