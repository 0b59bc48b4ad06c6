/*
 * Checks that ScopedProvider.of calls its factory at most once and hands back the cached result,
 * null included. It returns an existing ScopedProvider unchanged and lets a factory re-enter get()
 * only when both calls yield the same object.
 */
package app.inject;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class ScopedProviderTest {

    @Test
    public void callsTheFactoryOnce() {
        AtomicInteger calls = new AtomicInteger();
        Provider<Object> provider = ScopedProvider.of(() -> { calls.incrementAndGet(); return new Object(); });
        assertSame(provider.get(), provider.get());
        assertEquals(1, calls.get());
    }

    @Test
    public void cachesNullWrapsOnceAndRejectsRecursiveDifferentValues() {
        AtomicInteger calls = new AtomicInteger();
        Provider<Object> nulls = ScopedProvider.of(() -> { calls.incrementAndGet(); return null; });
        assertNull(nulls.get());
        assertNull(nulls.get());
        assertEquals(1, calls.get());

        ScopedProvider<Object> scoped = new ScopedProvider<>(Object::new);
        assertSame(scoped, ScopedProvider.of(scoped));

        Provider<?>[] self = new Provider<?>[1];
        Object same = new Object();
        // The shared counter stands at 1 here, so the first get() bumps it to 2 and recurses once;
        // the inner call makes it 3 and returns the same object, which is accepted.
        self[0] = ScopedProvider.of(() -> { if (calls.incrementAndGet() == 2) self[0].get(); return same; });
        assertSame(same, self[0].get());
        // This time the outer call reaches 4 and the inner call 5, and each returns a fresh
        // Object, so the two results clash and IllegalStateException is raised.
        self[0] = ScopedProvider.of(() -> { if (calls.incrementAndGet() == 4) self[0].get(); return new Object(); });
        assertThrows(IllegalStateException.class, self[0]::get);
    }
}
