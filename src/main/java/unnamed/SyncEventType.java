/*
 * Five sync event kinds, with ordinals in declaration order starting at CHANGES.
 */
package unnamed;

public enum SyncEventType {
    CHANGES, MORE_CHANGES, SELECT, WAKEUP, PROCESS;
}
