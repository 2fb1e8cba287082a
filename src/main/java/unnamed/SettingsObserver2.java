/*
 * Observes content changes and, on each onChange delivered through the given Handler, asks the
 * GalleryOwner to refresh, whatever the selfChange value.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public final class SettingsObserver2 extends ContentObserver {

  public final ContentResolver resolver;
  public final Uri uri;
  public final GalleryOwner owner;

  public SettingsObserver2(GalleryOwner activity, Handler handler, ContentResolver resolver, Uri uri) {
    super(handler);
    this.owner = activity;
    this.resolver = resolver;
    this.uri = uri;
  }

  @Override
  public final void onChange(boolean selfChange) {
    this.owner.refresh();
  }
}
