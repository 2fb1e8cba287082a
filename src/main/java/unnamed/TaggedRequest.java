/*
 * SourceEvent for a servlet context that also carries one arbitrary value.
 */
package unnamed;

public final class TaggedRequest
extends SourceEvent {
    public final Object value;

    public TaggedRequest(BaseServletContext baseServletContext, Object object) {
        super(baseServletContext);
        this.value = object;
    }
}
