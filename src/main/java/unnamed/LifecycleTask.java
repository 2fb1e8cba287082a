package unnamed;

public abstract class LifecycleTask {

	// Multiplies two float pairs packed into longs (high and low 32 bits), component by component.
	public static final long multiplyFloatPairs(long first, long second) {
		float firstHigh = Float.intBitsToFloat((int)(first >> 32L));
		float secondHigh = Float.intBitsToFloat((int)(second >> 32L));
		float firstLow = Float.intBitsToFloat((int)(first & 0xFFFFFFFFL));
		float secondLow = Float.intBitsToFloat((int)(second & 0xFFFFFFFFL));
		// (2.0, 3.0) times (4.0, 0.5) gives (8.0, 1.5). The low mask stops the low result's sign
		// bits from spilling into the high half.
		return (long) Float.floatToRawIntBits(firstHigh * secondHigh) << 32L | Float.floatToRawIntBits(firstLow * secondLow) & 0xFFFFFFFFL;
	}

	public abstract void onRun();

	public boolean isActive() {
		return false;
	}

	public void onReset() {
	}

	public abstract void onStop();
}
