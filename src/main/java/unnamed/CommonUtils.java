package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class CommonUtils {

   /**
    * Needs all three numeric parts: "1.2" gives null, and "2.10.3-beta" gives 2, 10, 3, "beta". A
    * missing suffix becomes "". A part too large for int makes parseInt throw
    * NumberFormatException. Null or blank input gives null.
    */
   public static VersionInfo parseVersion(String version) {
      if (version != null && !StringUtils.isBlank(version)) {
         Matcher matcher = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(version);
         if (matcher.matches()) {
            String group1 = matcher.group(1);
            if (group1 != null) {
               int major = Integer.parseInt(group1);
               String group2 = matcher.group(2);
               if (group2 != null) {
                  int minor = Integer.parseInt(group2);
                  String group3 = matcher.group(3);
                  if (group3 != null) {
                     int patch = Integer.parseInt(group3);
                     String group4 = matcher.group(4) != null ? matcher.group(4) : "";
                     return new VersionInfo(major, minor, patch, Objects.requireNonNull(group4));
                  }
               }
            }
         }
      }

      return null;
   }

   public static Bitmap drawableToBitmap(Drawable drawable) {
      Bitmap.Config config = Bitmap.Config.ARGB_8888;
      int width = drawable.getIntrinsicWidth();
      int height = drawable.getIntrinsicHeight();

      // An ARGB_8888 bitmap is returned as the same instance when its size matches the intrinsic
      // size. Otherwise a scaled copy is returned.
      if (drawable instanceof BitmapDrawable) {
         BitmapDrawable cast = (BitmapDrawable) drawable;
         if (cast.getBitmap() == null) {
            Preconditions2.throwIllegalArgument("bitmap is null");
            return null;
         }

         if (config == null || cast.getBitmap().getConfig() == config) {
            return width != cast.getBitmap().getWidth() || height != cast.getBitmap().getHeight() ? Bitmap.createScaledBitmap(cast.getBitmap(), width, height, true) : cast.getBitmap();
         }
      }

      // The caller's bounds are saved and restored, so drawing at intrinsic size leaves the
      // drawable's layout unchanged.
      Rect bounds = drawable.getBounds();
      final int left = bounds.left;
      final int top = bounds.top;
      final int right = bounds.right;
      final int bottom = bounds.bottom;
      // Drawables without an intrinsic size report -1, so createBitmap throws here.
      Bitmap bitmap = Bitmap.createBitmap(width, height, config);
      drawable.setBounds(0, 0, width, height);
      drawable.draw(new Canvas(bitmap));
      drawable.setBounds(left, top, right, bottom);
      return bitmap;
   }
}
