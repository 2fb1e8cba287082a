/*
 * Decides whether an audio format passes the track's channel-count constraints. It passes when the
 * constraint is off, when channelCheckDisabled is true, or when the channel count is unknown (-1)
 * or at most 2. For larger channel counts, the four Dolby MIME types also pass below API 32, or
 * when no supported capability is present. Any other multichannel format needs API 32+ and a
 * capability that is supported, available, enabled and able to handle the output attributes and
 * format.
 */
package unnamed;

import android.os.Build;

public final class AudioCapabilityPredicate implements PredicateFn {
   public final AudioParams trackParams;
   public final AudioConfig2 config;

   public AudioCapabilityPredicate(AudioParams trackParams, AudioConfig2 config) {
      this.trackParams = trackParams;
      this.config = config;
   }

   @Override
   public final boolean apply(Object input) {
      FormatColorInfo format = (FormatColorInfo)input;

      if (!this.config.constrainChannelCount) {
         return true;
      } else {
         Boolean boxedTunneling = this.trackParams.channelCheckDisabled;
         // A null channelCheckDisabled counts as false, so the channel check still runs.
         boolean forceDisableOffload = boxedTunneling != null && boxedTunneling;
         if (!forceDisableOffload && format.channelCount != -1 && format.channelCount > 2) {
            if (format.sampleMimeType != null) {
               // For the Dolby types on API 32+, a supported capability falls out of the switch
               // into the same full check used for other formats.
               switch (format.sampleMimeType) {
                  case "audio/eac3-joc":
                  case "audio/ac3":
                  case "audio/ac4":
                  case "audio/eac3":
                     if (Build.VERSION.SDK_INT < 32) {
                        return true;
                     }

                     AudioCapability audioCapability = this.trackParams.audioCapability;
                     if (audioCapability == null || !audioCapability.supported) {
                        return true;
                     }
               }
            }

            // For example, a 6-channel "audio/opus" format on API 31 returns false here, while a
            // 6-channel "audio/ac3" format on API 31 already returned true in the switch.
            if (Build.VERSION.SDK_INT >= 32) {
               AudioCapability audioCapability = this.trackParams.audioCapability;
               return audioCapability != null && audioCapability.supported && audioCapability.isAvailable() && this.trackParams.audioCapability.isEnabled() && this.trackParams.audioCapability.canHandle(this.trackParams.outputAttributes, format);
            } else {
               return false;
            }
         } else {
            return true;
         }
      }
   }
}
