package unnamed;

/**
 * Library copy (moved by kui, whole class, verbatim as the nested ModeDefaults): a library's
 * one-time registration of a callback at class initialisation (TaggedCallback and
 * SharedUtils.register exist nowhere in the app). ActionModeManager's ModeDefaults is its own
 * nested class; nothing else names this one. This copy stays out of the build.
 */
final class ModeDefaultsLibraryCopy {
    private ModeDefaultsLibraryCopy() {
    }

    public static abstract class ModeDefaults {
    	public static final int DEFAULT_MODE;

    	static {
    		// The registration runs once, on the first initialization of this class.
    		DEFAULT_MODE = 0;
    		SharedUtils.register(new TaggedCallback((byte) 7));
    	}
    }
}
