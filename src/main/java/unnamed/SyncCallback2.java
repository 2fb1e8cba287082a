/*
 * Callback subtype that adds no members of its own.
 */
package unnamed;

public interface SyncCallback2 extends Callback {}
