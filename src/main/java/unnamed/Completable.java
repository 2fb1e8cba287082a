/*
 * Declares a single no-argument, void callback method named complete.
 */
package unnamed;

public interface Completable {
    void complete();
}
