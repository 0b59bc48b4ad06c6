package app.inject;

import javax.inject.Provider;

/**
 * Provider that calls its delegate only once and returns the cached result on every later call.
 */
public final class ScopedProvider<T> implements ProviderFactory<T> {
  /** Marker for a value that has not been computed yet. */
  public static final Object UNINITIALIZED = new Object();

  /** The delegate provider; cleared once the value is cached. */
  public volatile Provider<T> provider;

  /**
   * Memoized value returned from previous calls to {@link Provider#get()}.
   */
  public volatile Object value = UNINITIALIZED;

  /**
   * A null delegate is accepted here but throws NullPointerException on the first get().
   */
  public ScopedProvider(ProviderFactory<T> provider) {
    this.provider = provider;
  }

  /**
   * Returns a scoped provider for the given provider, {@code provider}.
   *
   * @param provider the underlying provider
   */
  public static <T> Provider<T> of(ProviderFactory<T> provider) {
    return ((Object) provider instanceof ScopedProvider)
        ? provider // Avoid over-wrapping.
        : new ScopedProvider<T>(provider);
  }

  /**
   * Gets scoped instance, or invokes the underlying provider if necessary.
   * Subsequent calls return a cached value.
   *
   * <p>Uses double-checked locking, so the lock is only taken while the value is still missing.
   */
  @SuppressWarnings("unchecked")
  @Override
  public final T get() {
    // Reading into a local keeps the fast path to a single volatile read.
    Object o = value;
    if (o == UNINITIALIZED) {
      synchronized (this) {
        // Read again under the lock, since another thread may have stored the value after the
        // first check.
        o = value;
        if (o == UNINITIALIZED) {
          Provider<T> provider = this.provider;
          o = provider.get();

          // A recursive call may already have stored a value; it must be the same one.
          assertSameValue(value, o);
          value = o;

          // The delegate is no longer needed once the value is cached.
          this.provider = null;
        }
      }
    }
    // A null result is cached too, since only the UNINITIALIZED marker means not yet computed.
    return (T) o;
  }

  /**
   * Throws an IllegalStateException if a value was already stored and is not the same instance
   * as the new one.
   */
  public static void assertSameValue(Object value, Object o) {
    // Identity comparison, so equal but distinct instances still throw.
    if (value != UNINITIALIZED && value != o) {
      throw new IllegalStateException("Scoped provider was invoked recursively returning "
          + "different results: " + value + " & " + o + ". This is likely due to a "
          + "circular dependency.");
    }
  }
}
