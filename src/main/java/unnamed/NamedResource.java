/*
 * A BaseHandler subtype with a mutable name that is null until assigned.
 */
package unnamed;

public final class NamedResource extends BaseHandler {
    public String name;

    public NamedResource() {
    }
}
