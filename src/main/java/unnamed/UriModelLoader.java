/*
 * Accepts only Uris whose scheme is exactly http or https. It loads them by turning the Uri into a
 * UrlReference string and delegating to the wrapped urlLoader with the same other arguments.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class UriModelLoader implements au4 {
    public static final Set SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList("http", "https")));
    public final au4 urlLoader;

    public UriModelLoader(au4 modelLoader) {
        this.urlLoader = modelLoader;
    }

    @Override
    public final boolean b(Object obj) {
        // A Uri without a scheme gives null, which the set does not contain.
        return SUPPORTED_SCHEMES.contains(((Uri) obj).getScheme());
    }

    @Override
    public final RequestConfig a(Object obj, int i, int i2, FileSource fileSource) {
        return this.urlLoader.a(new UrlReference(((Uri) obj).toString()), i, i2, fileSource);
    }
}
