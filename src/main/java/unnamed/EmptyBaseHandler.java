/*
 * Final BaseHandler subclass that adds no members of its own.
 */
package unnamed;

public final class EmptyBaseHandler extends BaseHandler {
}
