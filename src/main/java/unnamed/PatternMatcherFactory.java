/*
 * Declares one method mapping a Digest and a character sequence to an Iterator.
 */
package unnamed;

import java.util.Iterator;

public interface PatternMatcherFactory {
    Iterator findAll(Digest digest, CharSequence input);
}
