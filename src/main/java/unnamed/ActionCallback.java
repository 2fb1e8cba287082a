/*
 * A three-argument callback that returns an Object and is an Action3 subtype.
 */
package unnamed;

public interface ActionCallback extends Action3 {
    Object invoke(Object p0, Object p1, Object p2);
}
