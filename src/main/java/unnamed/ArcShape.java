/*
 * Appends an elliptical arc, given as a bounding box plus start and sweep angles in degrees, to an
 * Android Path. The box is in local coordinates, so the path is moved into that space with the
 * inverse matrix, extended, then moved back.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcShape extends PathStep {
	public float startAngle;
	public float sweepAngle;
	public final float left;
	public final float top;
	public final float right;
	public final float bottom;
	/**
	 * A single rectangle shared by all instances and refilled on each apply instead of allocating
	 * a new one.
	 */
	public static final RectF TEMP_RECT;

	static {
		TEMP_RECT = new RectF();
	}

	public ArcShape(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	@Override
	public final void apply(Matrix matrix, Path path) {
		Matrix inverse = this.scratchMatrix;
		matrix.invert(inverse);
		path.transform(inverse);
		RectF rect = TEMP_RECT;

		rect.set(this.left, this.top, this.right, this.bottom);
		// forceMoveTo false joins the arc to the path's current point with a line rather than
		// starting a new contour.
		path.arcTo(rect, this.startAngle, this.sweepAngle, false);
		path.transform(matrix);
	}

}
