/*
 * Looks up a header for a URI through two nested e47 maps, keyed by URI string and then by header
 * name; a missing level yields null.
 */
package unnamed;

import android.net.Uri;

public final class HeaderStore {

  public final e47 headersByUri;

  public HeaderStore(final e47 headersByUri) {
    this.headersByUri = headersByUri;
  }


  public String getHeader(final Uri uri, final String headerName) {
    final e47 headers = uri != null ? (e47) headersByUri.get(uri.toString()) : null;
    return headers != null ? (String) headers.get(headerName) : null;
  }
}
