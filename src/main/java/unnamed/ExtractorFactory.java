/*
 * Uses a type byte as a selector. invoke casts its argument to EventCallback and in each case only
 * calls getClass, so its sole effect is to throw when the argument is null or of another type.
 * findConstructor loads optional media extractor classes by name through reflection, so a missing
 * class surfaces only as an exception at call time.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ExtractorFactory implements ImageProcessor {
   public final byte type;

   public ExtractorFactory(EventOwner owner, int index) {
      // Fixes type 26, which invoke handles like every other case and findConstructor sends down
      // the MIDI path.
      this.type = 26;
   }

   @Override
   public void invoke(Object obj) {
      byte type = this.type;
      EventCallback callback = (EventCallback) obj;
      switch(type) {
         case 0:
            callback.getClass();
            break;
         case 1:
            callback.getClass();
            break;
         case 2:
            callback.getClass();
            break;
         case 3:
            callback.getClass();
            break;
         case 4:
            callback.getClass();
            break;
         case 5:
            callback.getClass();
            break;
         case 6:
            callback.getClass();
            break;
         case 7:
            callback.getClass();
            break;
         case 8:
            callback.getClass();
            break;
         case 9:
            callback.getClass();
            break;
         case 10:
            callback.getClass();
            break;
         case 11:
            callback.getClass();
            break;
         case 12:
            callback.getClass();
            break;
         case 13:
            callback.getClass();
            break;
         case 14:
            callback.getClass();
            break;
         case 15:
            callback.getClass();
            break;
         case 16:
            callback.getClass();
            break;
         case 17:
            callback.getClass();
            break;
         case 18:
            callback.getClass();
            break;
         case 19:
            callback.getClass();
            break;
         case 20:
            callback.getClass();
            break;
         case 21:
            callback.getClass();
            break;
         case 22:
            callback.getClass();
            break;
         case 23:
            callback.getClass();
            break;
         case 24:
            callback.getClass();
            break;
         case 25:
            callback.getClass();
            break;
         case 26:
            callback.getClass();
            break;
         default:
            callback.getClass();
      }

   }

   /**
    * Throws ClassNotFoundException when a named class is absent and NoSuchMethodException when the
    * constructor shape differs; nothing is caught here.
    */
   public Constructor findConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      byte type = this.type;
      Constructor constructor = null;
      switch(type) {
         case 28:
            // Type 28 returns the FLAC extractor's int-taking constructor only when
            // FlacLibrary.isAvailable returns TRUE; Boolean.TRUE.equals maps a null or false
            // result to the null constructor.
            return Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null))
                  ? Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(MediaExtractor2.class).getConstructor(int.class)
                  : constructor;
         default:
            // Every other type returns the MIDI extractor's no-argument constructor; asSubclass
            // throws ClassCastException if the loaded class is not a MediaExtractor2.
            return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(MediaExtractor2.class).getConstructor();
      }
   }

   public ExtractorFactory(byte type) {
      this.type = type;
   }
}
