/*
 * Holds one TypedHolder2 reference, set once at construction.
 */
package unnamed;

public final class ValueHolder {
	public final TypedHolder2 value;

	public ValueHolder(final TypedHolder2 typedHolder2) {
		this.value = typedHolder2;
	}
}
