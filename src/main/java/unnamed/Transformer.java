/*
 * Single-method interface mapping a Request to a TypedHolder2 result.
 */
package unnamed;

public interface Transformer {
    TypedHolder2 transform(Request request);
}
