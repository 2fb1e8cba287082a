/*
 * Declares nine shared KeyActionType constants, each passing the same byte 13 to the
 * ActionBarHelper constructor, so only object identity tells them apart.
 */
package unnamed;

public final class KeyActionType extends ActionBarHelper {
	public static final KeyActionType FIRST = new KeyActionType((byte)13);
	public static final KeyActionType SECOND = new KeyActionType((byte)13);
	public static final KeyActionType THIRD = new KeyActionType((byte)13);
	public static final KeyActionType FOURTH = new KeyActionType((byte)13);
	public static final KeyActionType FIFTH = new KeyActionType((byte)13);
	public static final KeyActionType SIXTH = new KeyActionType((byte)13);
	public static final KeyActionType SEVENTH = new KeyActionType((byte)13);
	public static final KeyActionType EIGHTH = new KeyActionType((byte)13);
	public static final KeyActionType NINTH = new KeyActionType((byte)13);

	/**
	 * The constructor is public, so instances beyond the nine constants can be made with any byte.
	 */
	public KeyActionType(byte bit) {
		super(bit);
	}
}
