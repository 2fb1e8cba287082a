/*
 * Static helpers for main-thread assertion, null-safe equality, bitmap byte-size estimates,
 * copying a collection without nulls, 31-based hash accumulation and a width/height validity test.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class CommonUtils2 {
   public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
   public static final char[] CHAR_BUFFER = new char[64];

   public static void checkMainThread() {
      if (Looper.myLooper() == Looper.getMainLooper()) {
         return;
      }
      // Any thread other than the main looper's thread gets an IllegalArgumentException.
      throw new IllegalArgumentException("You must call this method on the main thread");
   }

   public static boolean objectsEqual(Object first, Object second) {
      boolean equal;
      if (first == null) {
         if (second == null) {
            equal = true;
         } else {
            equal = false;
         }
      } else {
         equal = first.equals(second);
      }

      return equal;
   }

   /**
    * A null config counts as ARGB_8888. For example, 100x50 at RGB_565 gives 5000 pixels times 2,
    * which is 10000 bytes.
    */
   public static int getBitmapSize(int width, int height, Bitmap.Config config) {
      int pixels = width * height;
      Bitmap.Config actualConfig;
      if (config == null) {
         actualConfig = Bitmap.Config.ARGB_8888;
      } else {
         actualConfig = config;
      }

      byte bytesPerPixel;
      switch (actualConfig) {
         case ALPHA_8:
            bytesPerPixel = 1;
            break;
         case RGB_565:
         case ARGB_4444:
            bytesPerPixel = 2;
            break;
         // ARGB_8888 and every config not listed above count as 4 bytes per pixel.
         default:
            bytesPerPixel = 4;
      }

      return pixels * bytesPerPixel;
   }

   public static int getBitmapAllocationSize(Bitmap bitmap) {
      if (!bitmap.isRecycled()) {
         int size;
         try {
            size = bitmap.getAllocationByteCount();
         } catch (NullPointerException e) {
            int height = bitmap.getHeight();
            size = bitmap.getRowBytes() * height;
         }

         return size;
      } else {
         StringBuilder message = new StringBuilder("Cannot obtain size for recycled Bitmap: ");
         message.append(bitmap).append("[");
         message.append(bitmap.getWidth()).append("x");
         message.append(bitmap.getHeight()).append("] ");
         Bitmap.Config config = bitmap.getConfig();
         message.append(config);
         throw new IllegalStateException(message.toString());
      }
   }

   /**
    * Keeps the iteration order and skips null elements.
    */
   public static ArrayList copyNonNull(Collection collection) {
      ArrayList result = new ArrayList(collection.size());
      Iterator iterator = collection.iterator();

      while(true) {
         Object item;
         do {
            if (!iterator.hasNext()) {
               return result;
            }

            item = iterator.next();
         } while(item == null);

         result.add(item);
      }
   }

   /**
    * The value comes first and the accumulator second; combineHash(5, 2) is 2*31+5, which is 67.
    */
   public static int combineHash(int value, int accumulator) {
      return accumulator * 31 + value;
   }

   /**
    * A null value contributes 0 to the hash.
    */
   public static int hashAppend(int accumulator, Object value) {
      int hash;
      if (value == null) {
         hash = 0;
      } else {
         hash = value.hashCode();
      }

      return combineHash(hash, accumulator);
   }

   /**
    * Each dimension must be positive or exactly Integer.MIN_VALUE: (0, 10) is invalid, and
    * (Integer.MIN_VALUE, 10) is valid.
    */
   public static boolean areDimensionsValid(int width, int height) {
      boolean valid;
      if ((width <= 0 && width != Integer.MIN_VALUE || height <= 0 && height != Integer.MIN_VALUE)) {
         valid = false;
      } else {
         valid = true;
      }

      return valid;
   }
}
