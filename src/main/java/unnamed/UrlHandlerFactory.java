/*
 * Single-method factory mapping a source and ResponseInfo to a result.
 */
package unnamed;

public interface UrlHandlerFactory {
    k18 create(t13 source, ResponseInfo responseInfo);
}
