/*
 * Helpers for video files: recognising video names by extension, checking whether a name is in the
 * video cache folder, deciding per file from preferences whether to use the player the 'usevlc'
 * settings select, and detaching a view from a Media3 player before removing it from its parent.
 * Two sets of device model strings are held as public constants.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.Locale;
import java.util.Set;

public abstract class MediaFileUtils {
   public static final Set excludedDeviceModels = ArrayUtils.toSet(new String[]{"AFTCA002", "AFTCL001"});
   public static final Set legacyDeviceModels = ArrayUtils.toSet(new String[]{"AFTA", "AFTN", "AFTR", "AFTEU011", "AFTEU014", "AFTEUFF014", "AFTJMST12", "AFTKMST12", "AFTSO001", "AFTMM"});

   public static final boolean isVideoFile(String name) {
      // True when any of fourteen extensions passes IntParser.endsWith; the double negation is an
      // OR of those tests.
      return !(!IntParser.endsWith(name, "mp4", false) && !IntParser.endsWith(name, "3gp", false) && !IntParser.endsWith(name, "3gpp", false) && !IntParser.endsWith(name, "m4v", false) && !IntParser.endsWith(name, "avi", false) && !IntParser.endsWith(name, "mov", false) && !IntParser.endsWith(name, "mkv", false) && !IntParser.endsWith(name, "mts", false) && !IntParser.endsWith(name, "mpg", false) && !IntParser.endsWith(name, "mpeg", false) && !IntParser.endsWith(name, "m2ts", false) && !IntParser.endsWith(name, "webm", false) && !IntParser.endsWith(name, "flv", false) && !IntParser.endsWith(name, "wmv", false));
   }

   /** True if a file of this name already lies in the video cache folder. */
   public static boolean isCached(android.content.Context context, String name) {
      // A null name gives false before the file system is touched.
      return name != null && new java.io.File(com.bravazo.sharedlibrary.VideoPreloadHelper.INSTANCE.getCacheDirectory(context), name).isFile();
   }

   /**
    * With 'usevlc' on, every name gives true, and with it off a null name gives false. Otherwise
    * the lower-cased name starts at true only for wmv; when 'allowVLC' is on, the first matching
    * extension's own preference decides, wmv and 3gp or 3gpp defaulting to true and the others to
    * false, so without 'allowVLC' only wmv names give true.
    */
   public static boolean useVlcForFile(android.content.Context context, String name) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      boolean useVlc = prefs.getBoolean("usevlc", false);
      if (!useVlc && name != null) {
         Locale locale = Locale.getDefault();
         locale.getClass();
         name = name.toLowerCase(locale);
         name.getClass();
         boolean isWmv = IntParser.endsWith(name, "wmv", false);
         useVlc = isWmv;
         if (prefs.getBoolean("allowVLC", false)) {
            if (IntParser.endsWith(name, "avi", false)) {
               useVlc = prefs.getBoolean("vlcAVI", false);
               return useVlc;
            } else if (IntParser.endsWith(name, "flv", false)) {
               useVlc = prefs.getBoolean("vlcFLV", false);
               return useVlc;
            } else if (IntParser.endsWith(name, "m4v", false)) {
               useVlc = prefs.getBoolean("vlcM4V", false);
               return useVlc;
            } else if (IntParser.endsWith(name, "mkv", false)) {
               useVlc = prefs.getBoolean("vlcMKV", false);
               return useVlc;
            } else if (IntParser.endsWith(name, "mov", false)) {
               useVlc = prefs.getBoolean("vlcMOV", false);
               return useVlc;
            } else if (IntParser.endsWith(name, "mp4", false)) {
               useVlc = prefs.getBoolean("vlcMP4", false);
               return useVlc;
            } else if (IntParser.endsWith(name, "mpg", false)) {
               useVlc = prefs.getBoolean("vlcMPG", false);
               return useVlc;
            } else if (IntParser.endsWith(name, "mpeg", false)) {
               useVlc = prefs.getBoolean("vlcMPEG", false);
               return useVlc;
            } else if (IntParser.endsWith(name, "mts", false)) {
               useVlc = prefs.getBoolean("vlcMTS", false);
               return useVlc;
            } else if (IntParser.endsWith(name, "m2ts", false)) {
               useVlc = prefs.getBoolean("vlcM2TS", false);
               return useVlc;
            } else if (IntParser.endsWith(name, "webm", false)) {
               useVlc = prefs.getBoolean("vlcWEBM", false);
               return useVlc;
            } else if (IntParser.endsWith(name, "wmv", false)) {
               useVlc = prefs.getBoolean("vlcWMV", true);
               return useVlc;
            } else {
               // An unmatched extension keeps the start value, which is false here because wmv
               // names were caught above.
               if (IntParser.endsWith(name, "3gp", false) || IntParser.endsWith(name, "3gpp", false)) {
                  useVlc = prefs.getBoolean("vlc3GP", true);
               }

               return useVlc;
            }
         }
      }

      return useVlc;
   }

   /**
    * The view is unhooked only when the player reports command 27 available and the view is a
    * TextureView or SurfaceView; any non-null view is then removed from its parent, even when
    * clearing throws, in which case the error is rethrown after the removal.
    */
   public static final void detachPlayerView(androidx.media3.common.Player player, View view) {
      if (view != null) {
         if (player != null) {
            try {
               if (player.isCommandAvailable(27)) {
                  if (view instanceof TextureView) {
                     player.clearVideoTextureView((TextureView)view);
                  } else if (view instanceof SurfaceView) {
                     player.clearVideoSurfaceView((SurfaceView)view);
                  }
               }
            } catch (Throwable e) {
               ViewParent parent = view.getParent();
               ViewGroup group;
               if (parent instanceof ViewGroup) {
                  group = (ViewGroup)parent;
               } else {
                  group = null;
               }

               if (group != null) {
                  group.removeView(view);
               }

               throw e;
            }
         }

         // A view without a ViewGroup parent is left where it is.
         ViewParent parent = view.getParent();
         ViewGroup group;
         if (parent instanceof ViewGroup) {
            group = (ViewGroup)parent;
         } else {
            group = null;
         }

         if (group != null) {
            group.removeView(view);
         }
      }

   }
}
