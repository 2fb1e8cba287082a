/*
 * An identity scale: every kind behaves the same. Base and current are both 1, scale and
 * getFloatAt return their input as a float, and multiply returns its argument. Index, time and
 * progress conversions are handed to ScaleMath and IntrinsicsHelper with this object as the curve.
 */
package unnamed;

public final class UnitScale implements ScaleCurve {
	public final byte kind;
	
	public UnitScale(byte byte1) {
		kind = byte1;
	}

	@Override
    public final float getFloatAt(int i) {
		switch(kind) {
			default: return (float)i/1f;
		}
    }

	@Override
    public final float scale(float time) {
		switch(kind) {
			default: return time/1f;
		}
    }

	@Override
	public final float getCurrent() {
		switch(kind) {
			case 0:  return 1.0F;
			default: return 1.0F;
		}
	}
	
	@Override
    public final float multiply(float base) {
		switch(kind) {
			default: return 1.0F * base;
		}
    }

	@Override
    public final int toIndex(float input) {
		switch(kind) {
			default: return ScaleMath.toIndex(this, input);
		}
    }

	@Override
    public final long toLongScale(long time) {
		switch(kind) {
			default: return ScaleMath.toLongScale(time, this);
		}
    }

    public final long floatToLong(float time) {
		switch(kind) {
			default: return IntrinsicsHelper.floatToLong(this, time);
		}
    }

	@Override
	public final float getBase() {
		switch(kind) {
			case 0:  return 1.0F;
			default: return 1.0F;
		}
	}

	@Override
    public final float getFloatAtTime(long time) {
		switch(kind) {
			default: return ScaleMath.getFloatAtTime(time, this);
		}
    }

	@Override
    public final long getTime(long index) {
		switch(kind) {
			default: return ScaleMath.getTime(index, this);
		}
    }

	@Override
    public final float getProgress(long bools) {
		switch(kind) {
			default: return IntrinsicsHelper.getProgress(bools, this);
		}
    }

	@Override
    public final long toTime(float progress) {
		switch(kind) {
			// toTime composes scale and floatToLong; since scale leaves its input unchanged here,
			// the result equals floatToLong(progress).
			default: return floatToLong(scale(progress));
		}
    }
}
