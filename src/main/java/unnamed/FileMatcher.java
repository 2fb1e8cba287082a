/*
 * Declares one check of whether a file matches, given a resolver and a source.
 */
package unnamed;

import java.io.File;

public interface FileMatcher {

    public boolean matches(Object resolver, File file, fd5 source);
}
