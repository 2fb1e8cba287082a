/*
 * Value source that is also a TrackMarker and a Function0.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface ValueHolder4 extends TrackMarker, Function0 {
	Object get();
}
