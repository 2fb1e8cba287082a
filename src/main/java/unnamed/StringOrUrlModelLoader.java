/*
 * Adapts String and URL models to the wrapped loader. The kind picks the branch; strings become a
 * Uri, URLs are wrapped in cz2, and b accepts every model.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

/**
 * Turns a String path or URI (kind 0) or a URL (any other kind) into a model for the wrapped loader.
 */
public final class StringOrUrlModelLoader implements au4 {
   public final byte kind;
   public final au4 uriLoader;

   public StringOrUrlModelLoader(au4 uriLoader, byte kind) {
      this.kind = kind;
      this.uriLoader = uriLoader;
   }

   @Override
   public final zt4 a(Object model, int width, int height, fd5 options) {
      byte kind = this.kind;
      au4 uriLoader = this.uriLoader;
      switch (kind) {
         case 0:
            {
               String path = (String) model;
               boolean empty = TextUtils.isEmpty(path);
               zt4 loadData = null;
               Uri uri;
               // A null or empty string yields no Uri, so a returns null.
               if (empty) {
                  uri = null;
               } else if (path.charAt(0) == '/') {
                  uri = Uri.fromFile(new File(path));
               } else {
                  uri = Uri.parse(path);
                  if (uri.getScheme() == null) {
                     uri = Uri.fromFile(new File(path));
                  }
               }
               return uri != null ? uriLoader.a(uri, width, height, options) : loadData;
            }
         default:
            {
               URL url = (URL) model;
               return uriLoader.a(new cz2(url), width, height, options);
            }
      }
   }

   @Override
   public final boolean b(Object model) {
      return true;
   }
}
