/*
 * Final subclass of BaseHandler that adds no fields or methods of its own.
 */
package unnamed;

public final class FallbackHandler extends BaseHandler {
}
