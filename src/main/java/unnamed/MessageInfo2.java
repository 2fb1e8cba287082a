/*
 * Holds a LiteMessage default instance, an info string and an object array, and decodes an int of
 * flags from the leading characters of info.
 */
package unnamed;

public final class MessageInfo2 {
	public final LiteMessage defaultInstance;
	public final String info;
	public final Object[] objects;
	public final int flags;

	public MessageInfo2(LiteMessage defaultInstance, String info, Object[] objects) {
		this.defaultInstance = defaultInstance;
		this.info = info;
		this.objects = objects;
		int info2 = info.charAt(0);
		// A first char below 55296 is the flags value itself. Otherwise each char at or above
		// 55296 adds its low 13 bits, 13 bits further up each time, until a smaller char supplies
		// the top part. For example, 57345 followed by 2 gives 1 | (2 << 13) = 16385.
		if (info2 < 55296) {
			this.flags = info2;
			return;
		}
		int info3 = info2 & 8191;
		int range = 13;
		int start = 1;
		while (true) {
			int i14 = start + 1;
			int info4 = info.charAt(start);
			if (info4 >= 55296) {
				info3 |= (info4 & 8191) << range;
				range += 13;
				start = i14;
			} else {
				this.flags = info3 | (info4 << range);
				return;
			}
		}
	}

	/**
	 * Flag bit 0 gives 1. Otherwise bit 2 gives 3, and neither bit gives 2.
	 */
	public final int getSyntax() {
		int i = this.flags;
		if ((i & 1) != 0) {
			return 1;
		}
		if ((i & 4) == 4) {
			return 3;
		}
		return 2;
	}
}
