/*
 * A concrete RequestSettings that adds no members of its own.
 */
package unnamed;

public final class DefaultRequestSettings extends RequestSettings {
}
