/*
 * A one-argument function that places content into the `PlaceableScope` it receives and returns
 * `Unit`. `kind` selects the placement. Kind 0 places at (x, y), kind 1 centres the item in an
 * x-by-y area, and kind 2 uses relative placement at (x, y). Kind 3 places at (−x, −y). Kind 4,
 * from the array constructor, places every non-null item of an array. Which constructor was used
 * decides what `target` holds and what x and y mean.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlacementFunction extends Lambda implements Function1 {
	public final Object target;
	public final int y;
	public final byte kind;
	public final int x;

	/**
	 * Sets kind 4. `x` and `y` act as the size of the area the items are aligned in.
	 */
	public PlacementFunction(Placeable[] layout, PlacementAlignment spec, int x, int y) {
		super(1);
		this.kind = 4;
		target = layout;
		this.x = x;
		this.y = y;
	}

	/**
	 * The caller picks `kind`; `target` must be a single `Placeable` for the branch chosen.
	 */
	public PlacementFunction(Placeable item, int width, int height, byte kind) {
		super(1);
		this.kind = kind;
		target = item;
		this.x = width;
		this.y = height;
	}

	/**
	 * Sets kind 1. `x` and `y` are the width and height the item is centred in, despite the
	 * parameter names.
	 */
	public PlacementFunction(
			int top,
			Placeable parent,
			int bottom) {
		super(1);

		this.kind = 1;
		this.x = top;
		target = parent;
		this.y = bottom;
	}

	@Override
	public Object invoke(Object o) {
		PlaceableScope scope = kind == 0 ? (PlaceableScope)o :
			kind == 1 ? (PlaceableScope)o :
			kind == 2 ? (PlaceableScope)o :
			kind == 3 ? (PlaceableScope)o :
		(PlaceableScope)o;

		switch (kind) {
			case 0:
			{
				Placeable item = (Placeable) target;
				PlaceableScope.place(scope, item, this.x, this.y);
				break;
			}
			case 1:
			{
				Placeable item = (Placeable) target;
				// For example, x = 100 and a width of 40 give (100 − 40) / 2 = 30.
				PlaceableScope.place(scope, item, MathUtils.roundToInt((this.x - item.width) / 2.0F), MathUtils.roundToInt((this.y - item.height) / 2.0F));
				break;
			}
			case 2:
			{
				Placeable item = (Placeable) target;
				PlaceableScope.placeRelative(scope, item, this.x, this.y);
				break;
			}
			case 3:
			{
				Placeable item = (Placeable) target;
				PlaceableScope.place(scope, item, -this.x, -this.y);
				break;
			}
			default:
				Placeable[] items = (Placeable[]) target;
				// Null entries are skipped, so arrays with gaps are allowed.
				for (Placeable item : items) {
					if (item != null) {

						// The first value is read back from the high 32 bits and the second from
						// the low 32 bits.
						long alignment = LongBits.pack(item.width, item.height);

						long pack = LongBits.pack(this.x, this.y);

						// A bias of 1 + -1 keeps both offsets at zero
						int alignmentOffsetX = Math.round((1.0f + -1.0f) * (((int) (pack >> 32) - (int) (alignment >> 32)) / 2.0f));

						int alignmentOffsetY = Math.round((1.0f + -1.0f) * (((int) (pack & 4294967295L) - (int) (alignment & 4294967295L)) / 2.0f));

						// The offsets are repacked and unpacked again, so each item is placed at
						// exactly the computed (x, y) offsets.
						long result = ((long) alignmentOffsetY & 4294967295L) | ((long) alignmentOffsetX << 32);
						PlaceableScope.place(scope, item, (int) (result >> 32), (int) (result & 4294967295L));
					}
				}
				break;
		}

		return Unit.INSTANCE;
	}
}
