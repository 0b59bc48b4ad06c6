/*
 * Marks javax.inject providers that ScopedProvider.of can wrap for caching.
 */
package app.inject;

public interface ProviderFactory<T> extends javax.inject.Provider<T> {
}
