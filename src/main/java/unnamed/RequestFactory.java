/*
 * FactoryMarker contract that builds a RequestHandler for a given RequestType.
 */
package unnamed;

public interface RequestFactory extends FactoryMarker {
    RequestHandler create(RequestType type);
}
