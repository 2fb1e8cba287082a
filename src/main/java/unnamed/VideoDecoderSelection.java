/*
 * Value record of a track index, a MediaFormat and a decoder name, with equality, hashing and
 * toString over all three. format and decoderName must be non-null for hashCode and equals.
 */
package unnamed;

import android.media.MediaFormat;

public final class VideoDecoderSelection {
    public final int trackIndex;
    public final MediaFormat format;
    public final String decoderName;

    public VideoDecoderSelection(int i, MediaFormat mediaFormat, String str) {
        this.trackIndex = i;
        this.format = mediaFormat;
        this.decoderName = str;
    }

    public final MediaFormat getFormat() {
        return this.format;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("VideoDecoderSelection(trackIndex=");
        sb.append(this.trackIndex);
        sb.append(", format=");
        sb.append(this.format);
        sb.append(", decoderName=");
        return StringBuilders.finish(sb, this.decoderName, ")");
    }

    public final int hashCode() {
        // For example, trackIndex 2, a format hash of 10 and a name hash of 5 give (10 + 62) * 31
        // + 5 = 2237.
        return ((this.format.hashCode() + (this.trackIndex * 31)) * 31) + this.decoderName.hashCode();
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof VideoDecoderSelection)) {
                return false;
            }
            VideoDecoderSelection videoDecoderSelection = (VideoDecoderSelection) obj;
            // Format equality is whatever MediaFormat.equals provides.
            if (this.trackIndex != videoDecoderSelection.trackIndex || !this.format.equals(videoDecoderSelection.format) || !this.decoderName.equals(videoDecoderSelection.decoderName)) {
                return false;
            }
        }
        return true;
    }
}
