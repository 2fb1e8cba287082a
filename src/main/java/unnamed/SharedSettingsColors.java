/*
 * Holds eight color ints for a settings screen, built either from an Activity's color resources or
 * from a 32-byte block. The byte form reads the ints in field declaration order, so that order is
 * the byte layout.
 */
package unnamed;

import android.app.Activity;

import com.bravazo.skyfolio.R;

import com.drew.imaging.png.PngProcessingException;
import com.drew.lang.SequentialByteArrayReader;

import java.io.IOException;

public final class SharedSettingsColors {
   public final int backgroundColor;
   public final int surfaceColor;
   public final int previewSurfaceColor;
   public final int focusedColor;
   public final int primaryTextColor;
   public final int secondaryTextColor;
   public final int sectionTextColor;
   public final int dividerColor;

   public SharedSettingsColors(byte[] bytes) throws PngProcessingException {
      // 32 bytes is exactly eight 4-byte ints; any other length is rejected before reading starts.
      if(bytes.length != 32) {
         throw new PngProcessingException("Invalid number of bytes");
      } else {
         // Reading starts at offset 0 and advances 4 bytes per getInt32 call, so reordering the
         // assignments changes which bytes each color takes.
         SequentialByteArrayReader reader = new SequentialByteArrayReader(bytes, 0);

         try {
            this.backgroundColor = reader.getInt32();
            this.surfaceColor = reader.getInt32();
            this.previewSurfaceColor = reader.getInt32();
            this.focusedColor = reader.getInt32();
            this.primaryTextColor = reader.getInt32();
            this.secondaryTextColor = reader.getInt32();
            this.sectionTextColor = reader.getInt32();
            this.dividerColor = reader.getInt32();
         } catch (IOException error) {
            throw new PngProcessingException(error);
         }
      }
   }

   public SharedSettingsColors(Activity activity) {
      // Each field takes the matching color resource as the activity resolves it for its current
      // theme.
      this.backgroundColor = activity.getColor(R.color.shared_settings_background);
      this.surfaceColor = activity.getColor(R.color.shared_settings_surface);
      this.previewSurfaceColor = activity.getColor(R.color.shared_settings_preview_surface);
      this.focusedColor = activity.getColor(R.color.shared_settings_focused);
      this.primaryTextColor = activity.getColor(R.color.shared_settings_primary_text);
      this.secondaryTextColor = activity.getColor(R.color.shared_settings_secondary_text);
      this.sectionTextColor = activity.getColor(R.color.shared_settings_section_text);
      this.dividerColor = activity.getColor(R.color.shared_settings_divider);
   }
}
