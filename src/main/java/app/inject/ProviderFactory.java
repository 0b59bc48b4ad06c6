package app.inject;

/**
 * Adds no methods; it only narrows what ScopedProvider accepts as a delegate.
 */
public interface ProviderFactory<T> extends v5.a_2<T> {
}
