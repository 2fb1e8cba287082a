/*
 * Model loader for Uri models that accepts only the http and https schemes. It wraps the Uri's
 * string form in a UrlModel and hands it to a delegate loader, passing the same int arguments and
 * FileSource unchanged.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class UriStringModelLoader implements au4 {
    public static final Set ALLOWED_SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList(new String[]{"http", "https"})));
    public final au4 delegate;

    public UriStringModelLoader(au4 modelLoader) {
        this.delegate = modelLoader;
    }

    @Override
    public final RequestConfig a(Object obj, int i, int i2, FileSource fileSource) {
        return this.delegate.a(new UrlModel(((Uri) obj).toString()), i, i2, fileSource);
    }

    @Override
    public final boolean b(Object obj) {
        // Scheme matching is case-sensitive, so "HTTP" is refused; a Uri with no scheme gives
        // null, which the set does not contain.
        return ALLOWED_SCHEMES.contains(((Uri) obj).getScheme());
    }
}
