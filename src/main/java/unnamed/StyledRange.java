/*
 * An immutable style entry holding two colors, a size for each color and a spacing value. The id
 * and name are passed to the base class.
 */
package unnamed;

public final class StyledRange extends StyleBase {
	public final StyleColor first;
	public final StyleColor second;
	public final long firstSize;
	public final long secondSize;
	public final long spacing;

	public StyledRange(long id, String name, StyleColor first, StyleColor second, long firstSize, long secondSize, long spacing) {
		super(id, name);
		this.first = first;
		this.second = second;
		this.firstSize = firstSize;
		this.secondSize = secondSize;
		this.spacing = spacing;
	}

	public final StyleColor getFirst() {
		return this.first;
	}

	public final long getFirstSize() {
		return this.firstSize;
	}

	public final long getSecondSize() {
		return this.secondSize;
	}

	public final long getSpacing() {
		return this.spacing;
	}

	public final StyleColor getSecond() {
		return this.second;
	}
}
