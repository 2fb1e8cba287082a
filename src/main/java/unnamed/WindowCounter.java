/*
 * Tracks, per stream id, a running total and how much of it has been acknowledged. update adds
 * non-negative deltas under the instance's lock, and unacknowledged returns the difference. $id
 * records which constructor built the object, and only the single-argument form gets the detailed
 * toString. EMPTY is a shared instance built with fixed values.
 */
package unnamed;

public final class WindowCounter {
	public final byte $id;
	public static final WindowCounter EMPTY = new WindowCounter(-3, -9223372036854775807L, -1);
	public long acknowledged;
	public final int streamId;
	public long total;

	/**
	 * Bit 1 of flags zeroes totalDelta and bit 2 zeroes acknowledgedDelta. Both fields change
	 * before the last check, so with total 10 and acknowledged 8, update(5, 9) leaves 15 and 17
	 * and then throws IllegalStateException.
	 */
	public static void update(WindowCounter windowCounter, long totalDelta, long acknowledgedDelta, int flags) {
		if ((flags & 1) != 0) {
			totalDelta = 0L;
		}
		if ((flags & 2) != 0) {
			acknowledgedDelta = 0L;
		}
		synchronized (windowCounter) {
			boolean nonNegativeTotal = totalDelta >= 0L;
			if (!nonNegativeTotal) {
				throw new IllegalStateException("Check failed.");
			}
			boolean nonNegativeAcknowledged = acknowledgedDelta >= 0L;
			if (!nonNegativeAcknowledged) {
				throw new IllegalStateException("Check failed.");
			}
			long updatedTotal = windowCounter.total + totalDelta;
			windowCounter.total = updatedTotal;
			windowCounter.acknowledged += acknowledgedDelta;
			if (windowCounter.acknowledged > updatedTotal) {
				throw new IllegalStateException("Check failed.");
			}
		}
	}

	public WindowCounter(
			int streamId,
			long total,
			long acknowledged) {
		this.$id = 0;
		this.streamId = streamId;
		this.total = total;
		this.acknowledged = acknowledged;
	}

	public WindowCounter(int streamId) {
		this.$id = 1;
		this.streamId = streamId;
	}

	public synchronized long unacknowledged() {
		return total - acknowledged;
	}


	@Override
	public String toString() {
		byte id = this.$id;
		if (id != 1) {
			return super.toString();
		}
		return "WindowCounter(streamId=" + streamId + ", total=" + total + ", acknowledged=" + acknowledged + ", unacknowledged=" + unacknowledged() + ')';
	}
}
