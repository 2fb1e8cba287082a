package unnamed;

public abstract class ModeDefaults {
	public static final int DEFAULT_MODE;

	static {
		// The registration runs once, on the first initialization of this class.
		DEFAULT_MODE = 0;
		SharedUtils.register(new TaggedCallback((byte) 7));
	}
}
