/*
 * Carries List<? extends String> as the generic argument of ResponseInfo for a subclass that adds
 * nothing.
 */
package unnamed;

import java.util.List;

public final class StringListTypeToken extends ResponseInfo<List<? extends String>> {
    
}
