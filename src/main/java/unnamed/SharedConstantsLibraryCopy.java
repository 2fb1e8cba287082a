package unnamed;

/**
 * Library copy (moved by kui, whole class, verbatim as the nested SharedConstants): a library's
 * shared tag object and the class initialisation it forces (ByteTag, InitConstants exist nowhere in
 * the app). The app's constants are com.bravazo.sharedlibrary.SharedConstants; the knot listed this
 * class only because app files in package unnamed name that one. This copy stays out of the build.
 */
final class SharedConstantsLibraryCopy {
    private SharedConstantsLibraryCopy() {
    }

    public static abstract class SharedConstants {

    	/**
    	 * A single shared instance, created once when the class is initialized.
    	 */
    	public static final ByteTag defaultTag = new ByteTag((byte) 19);

    	static {
    		// Forces InitConstants to be initialized
    		int value = InitConstants.value;
    	}
    }
}
