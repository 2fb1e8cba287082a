/*
 * A Function1 whose behaviour is picked by a kind byte. Kinds 0 to 2 transform a Bitmap with the
 * stored Context and position, and then pass the result through BitmapLoader.rotateForDisplay. The
 * remaining kind inserts a stored Collection into the input List at the stored position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import kotlin.jvm.functions.Function1;

public final class MultiFunction implements Function1 {
   public final byte kind;
   public final int position;
   public final Object payload;

   /**
    * Builds the list-insertion variant; kind 3 reaches the default branch of invoke.
    */
   public MultiFunction(int position, Collection elements) {
      this.kind = 3;
      this.position = position;
      this.payload = elements;
   }

   /**
    * Here position is the value handed to the bitmap transform rather than a list index.
    */
   public MultiFunction(Context context, int position, byte kind) {
      this.kind = kind;
      this.payload = context;
      this.position = position;
   }

   @Override
   public final Object invoke(Object input) {
      byte kind = this.kind;
      Object payload = this.payload;
      int position = this.position;
      switch(kind) {
      case 0: {
         Context context = (Context)payload;
         Bitmap bitmap = (Bitmap)input;
         bitmap.getClass();
         // Reads the shared limiter and executor so their holders are initialised first.
         Semaphore limiter = BitmapLoader.decodeLimiter;
         ThreadPoolExecutor executor = BitmapUtils.executor;
         // Kind 0 uses rotateBitmap; kinds 1 and 2 run the same code, using applyExifOrientation.
         return BitmapLoader.rotateForDisplay(context, bitmap, BitmapUtils.rotateBitmap(bitmap, position));
      }
      case 1: {
         Context context = (Context)payload;
         Bitmap bitmap = (Bitmap)input;
         bitmap.getClass();
         Semaphore limiter = BitmapLoader.decodeLimiter;
         ThreadPoolExecutor executor = BitmapUtils.executor;
         return BitmapLoader.rotateForDisplay(context, bitmap, BitmapUtils.applyExifOrientation(bitmap, position));
      }
      case 2: {
         Context context = (Context)payload;
         Bitmap bitmap = (Bitmap)input;
         bitmap.getClass();
         Semaphore limiter = BitmapLoader.decodeLimiter;
         ThreadPoolExecutor executor = BitmapUtils.executor;
         return BitmapLoader.rotateForDisplay(context, bitmap, BitmapUtils.applyExifOrientation(bitmap, position));
      }
      default: {
         Collection elements = (Collection)payload;
         // List.addAll inserts the elements before index position and shifts later items right;
         // the boxed Boolean is true when the list changed, and a position beyond the list size
         // throws IndexOutOfBoundsException.
         return ((List)input).addAll(position, elements);
      }
      }
   }
}
