package unnamed;

public abstract class SharedConstants {

	/**
	 * A single shared instance, created once when the class is initialized.
	 */
	public static final ByteTag defaultTag = new ByteTag((byte) 19);

	static {
		// Forces InitConstants to be initialized
		int value = InitConstants.value;
	}
}
