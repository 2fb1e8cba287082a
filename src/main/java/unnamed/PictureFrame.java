/*
 * Picture frame with ID3 id "APIC" holding a MIME type, a description, a picture type and the
 * image bytes. writeTo hands the bytes and the type to a MediaMetadataBuilder.
 */
package unnamed;

import java.util.Objects;

import java.util.Arrays;

public final class PictureFrame extends Frame {
    public final String description;
    public final String mimeType;
    public final byte[] pictureData;
    public final int pictureType;

    public PictureFrame(String str, String str2, int i, byte[] bArr) {
        super("APIC");
        this.mimeType = str;
        this.description = str2;
        this.pictureType = i;
        this.pictureData = bArr;
    }

    @Override
    public final void writeTo(MediaMetadataBuilder mediaMetadataBuilder) {
        mediaMetadataBuilder.setArtworkData(this.pictureData, this.pictureType);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Requires the exact class, so a subclass instance never compares equal. The
            // description may be null, and pictureData is compared element by element.
            if (obj != null && PictureFrame.class == obj.getClass()) {
                PictureFrame pictureFrame = (PictureFrame) obj;
                return this.pictureType == pictureFrame.pictureType && this.mimeType.equals(pictureFrame.mimeType) && Objects.equals(this.description, pictureFrame.description) && Arrays.equals(this.pictureData, pictureFrame.pictureData);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The seed 527 is 17 times 31. A null description adds 0, and the bytes are hashed by
        // content to stay consistent with equals.
        int g = CaseConverter.combineHash((527 + this.pictureType) * 31, this.mimeType, 31);
        String str = this.description;
        return Arrays.hashCode(this.pictureData) + ((g + (str != null ? str.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        // Leaves out the picture type and the bytes, so frames differing only in those print the
        // same text.
        return this.id + ": mimeType=" + this.mimeType + ", description=" + this.description;
    }
}
