/*
 * Final subtype of EmptyViewBase that adds nothing of its own.
 */
package unnamed;

public final class EmptyView extends EmptyViewBase {
}
