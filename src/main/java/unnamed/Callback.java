/*
 * A generic one-method interface, so a lambda can serve as the callback.
 */
package unnamed;

/** Receives one result; returns whether it was handled. */
public interface Callback<T> {
    boolean call(T result);
}
