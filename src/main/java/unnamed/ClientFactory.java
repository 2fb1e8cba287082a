/*
 * Single-method factory that turns a Tag into an ApiClient.
 */
package unnamed;

public interface ClientFactory {
   ApiClient create(Tag tag);
}
