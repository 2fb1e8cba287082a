/*
 * The three outcomes of a change: nothing, an addition or a removal.
 */
package unnamed;

public enum ChangeOperation {
    NO_OP,
    ADD,
    REMOVE;
}
