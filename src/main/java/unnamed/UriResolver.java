/*
 * Contract mapping a Uri and an extras map to an array of bd2.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface UriResolver {
   bd2[] resolve(Uri uri, Map extras);
}
